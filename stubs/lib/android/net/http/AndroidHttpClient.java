// Stand-in for android.net.http.AndroidHttpClient (gone from the platform): hands on to Apache HttpClient 4.5; only the members this app calls.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * 带指定 User-Agent 的 Apache HttpClient
 */
@SuppressWarnings("deprecation")
public class AndroidHttpClient extends DefaultHttpClient {

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }
}
