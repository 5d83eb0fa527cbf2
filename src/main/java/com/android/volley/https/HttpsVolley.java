/*
 * Builds and starts a Volley RequestQueue whose HTTP stack depends on the API level and on whether
 * a bundled certificate should be used. When no stack is given, the full newRequestQueue picks one
 * and wraps it in a BasicNetwork kept in a static field. It pairs that network with a disk cache
 * under the app cache dir, starts the queue and returns it. The shorter overloads fill in a null
 * stack, -1 for the default cache size, and no certificate.
 */
package com.android.volley.https;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class HttpsVolley {

    /**
     * Default on-disk cache directory.
     */
    private static final String DEFAULT_CACHE_DIR = "volley";

    private static BasicNetwork network = null;

    /**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     *
     * @param context          A {@link Context} to use for creating the cache dir.
     * @param stack            An {@link HttpStack} to use for the network, or null for default.
     * @param diskCacheSize    硬盘缓存大小、单位字节
     * @param certification    证书ID 若为0则使用系统默认校验
     * @param isAssertSingCert 是否是自签名证书
     * @return A started {@link RequestQueue} instance.
     */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack, int diskCacheSize, boolean isAssertSingCert, int certification) {

        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);

        String userAgent = "volley/0";

        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // For example, package com.x with versionCode 319 gives "com.x/319". This agent string
            // is used only in the AndroidHttpClient branch.
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (stack == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                if (isAssertSingCert) {
                    // A positive id trusts the bundled certificate. Zero or a negative id creates
                    // a plain HurlStack and then calls HTTPSTrustManager.allowAllSSL().
                    if (certification > 0) {
                        //有证书校验
                        stack = new HurlStack(null, BuildSSL.buildSSLSocketFactory(context, certification));
                    } else {
                        //https系统默认证书校验
                        stack = new HurlStack();
                        HTTPSTrustManager.allowAllSSL();
                    }

                } else {
                    stack = new HurlStack();
                }
            } else {
                if (isAssertSingCert) {
                    // Below Gingerbread, the Apache client from BuildSSL is used whenever
                    // isAssertSingCert is set, whatever the certificate id.
                    stack = new HttpClientStack(BuildSSL.getHttpClient(context, certification));
                } else {
                    stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
                }
            }
        }

        // Each call replaces the static network, so it always refers to the network of the most
        // recently built queue.
        network = new BasicNetwork(stack);

        RequestQueue queue;
        // Any value of -1 or less selects DiskBasedCache's default size. Values of 0 and above are
        // passed through as a byte limit, so 0 becomes a limit of zero bytes.
        if (diskCacheSize <= -1) {
            queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        } else {
            queue = new RequestQueue(new DiskBasedCache(cacheDir, diskCacheSize), network);
        }

        queue.start();

        return queue;
    }

    public static RequestQueue newRequestQueue(Context context, boolean isAssertSingCert, int certification) {
        return newRequestQueue(context, null, -1, isAssertSingCert, certification);
    }

    public static RequestQueue newRequestQueue(Context context, int diskCacheSize) {
        return newRequestQueue(context, null, diskCacheSize, false, 0);
    }

    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, null, -1, false, 0);
    }
}
