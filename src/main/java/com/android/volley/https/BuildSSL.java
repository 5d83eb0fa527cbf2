/*
 * Builds TLS plumbing that trusts one certificate bundled as an Android raw resource, for both the
 * HttpsURLConnection path and the Apache HttpClient path. Both public entry points call
 * buildKeyStore, which calls readCert to parse the resource as X.509 and stores it under the
 * single alias "ca" in an otherwise empty key store. buildSSLSocketFactory turns that store into a
 * TLS SSLContext socket factory and also installs a process-wide default hostname verifier.
 * getHttpClient wraps the same kind of store in an Apache socket factory inside a thread-safe
 * connection manager. Checked exceptions are printed and swallowed, so callers get no error
 * signal.
 */
package com.android.volley.https;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;

public class BuildSSL {
    /**
     * Callers pass the raw resource id of the certificate, and the resulting factory trusts only
     * certificates that chain to it, because the trust manager is built from the one-entry store.
     * Setting the default hostname verifier affects every HttpsURLConnection created afterwards in
     * the process, not just connections that use this factory.
     */
    public static SSLSocketFactory buildSSLSocketFactory(Context context, int certification) {
        //实例化主机名验证接口
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Delegates to Apache's strict verifier, under which a wildcard such as *.a.com
                // matches x.a.com but not y.x.a.com.
                return org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER.verify(hostname, session);
            }
        };

        //设置默认主机名验证
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        KeyStore keyStore = null;
        try {
            keyStore = buildKeyStore(context, certification);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = null;
        try {
            tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // If buildKeyStore failed, keyStore is still null here, and
            // TrustManagerFactory.init(null) falls back to the platform's default trust store
            // instead of the bundled certificate.
            tmf.init(keyStore);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // selects the default randomness source.
            sslContext.init(null, tmf.getTrustManagers(), null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return sslContext.getSocketFactory();
    }

    /**
     * Used for the older HttpClient stack. Plain http stays on port 80 with plain sockets, while
     * https on 443 uses an Apache SSLSocketFactory whose trust store is the one-certificate key
     * store.
     */
    public static HttpClient getHttpClient(Context context, int certification) {
        KeyStore keyStore = null;
        try {
            keyStore = buildKeyStore(context, certification);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory = null;
        try {
            sslSocketFactory = new org.apache.http.conn.ssl.SSLSocketFactory(keyStore);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        }

        //HttpParams和SchemeRegistry
        BasicHttpParams httpParams = new BasicHttpParams();
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

        // The thread-safe pool lets several request threads share this single client.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

        DefaultHttpClient defaultHttpClient = new DefaultHttpClient(cm, httpParams);
        return defaultHttpClient;
    }

    /**
     * @param certRawResId R.raw..
     */
    private static KeyStore buildKeyStore(Context context, int certRawResId) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, NoSuchProviderException {
        String keyStoreType = KeyStore.getDefaultType();

        KeyStore keyStore = KeyStore.getInstance(keyStoreType);

        // Loading with a null stream and password creates an empty store, and a KeyStore must be
        // loaded before setCertificateEntry can be called.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", readCert(context, certRawResId));
        return keyStore;
    }

    private static Certificate readCert(Context context, int certRawResId) {

        // 读取证书
        Certificate ca = null;
        InputStream cert = context.getResources().openRawResource(certRawResId);

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            ca = cf.generateCertificate(cert);
        } catch (CertificateException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing in finally releases the resource stream whether or not parsing succeeds;
                // a parse failure leaves ca null.
                cert.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ca;
    }
}
