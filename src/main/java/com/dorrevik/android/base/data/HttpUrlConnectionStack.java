/*
 * Sends Request objects over HttpURLConnection and returns the reply as an HttpResponseWrapper
 * whose body is already read. Building an instance through newInstance changes process-wide state.
 * It installs its CookieManager, which accepts all cookies, as the default CookieHandler, and
 * turns on redirect following for every HttpURLConnection. When a key store is supplied, it also
 * makes a TLS socket factory trusting that store the default for every HttpsURLConnection.
 * performRequest opens one connection per request, applies the request's headers and then cookies
 * from the manager, writes a POST body if there is one, and disconnects once the wrapper holds the
 * response.
 */
package com.dorrevik.android.base.data;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.android.base.DLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * 使用HttpUrlConnection实现的连接器
 */
public class HttpUrlConnectionStack implements HttpStack {
    private static final int SOCKET_OPERATION_TIMEOUT = 60000;

    /**
     * Shared by every request through this instance; the constructor also makes it the global
     * default handler, so a later instance replaces it for the whole process.
     */
    private CookieManager mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    private SSLSocketFactory mHttpSocketFactory;

    /**
     * See {@link HttpUrlConnectionStack#newInstance(Context, InputStream, char[])}
     */
    private HttpUrlConnectionStack(Context ctx, InputStream httpSrvKeyStoreInputStream,
            char[] httpSrvKeyStorePassword) throws KeyStoreException, KeyManagementException,
            UnrecoverableKeyException, NoSuchAlgorithmException, CertificateException,
            IOException {

        CookieHandler.setDefault(mCookieManager);
        // The custom trust setup runs only when a stream and a non-empty password are both given;
        // otherwise the platform's default TLS settings stay in place.
        if (httpSrvKeyStoreInputStream != null && httpSrvKeyStorePassword != null
                && httpSrvKeyStorePassword.length > 0) {
            KeyStore trustKeystore = KeyStore.getInstance(KeyStore.getDefaultType());

            try {
                // The stream is closed after loading, even when load fails, so the caller must not
                // reuse it.
                trustKeystore.load(httpSrvKeyStoreInputStream, httpSrvKeyStorePassword);
            } finally {
                if (trustKeystore != null) {
                    httpSrvKeyStoreInputStream.close();
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            trustManagerFactory.init(trustKeystore);

            SSLContext sslContext = SSLContext.getInstance("TLS");

            // No key managers are given, so no client certificate is sent; only the server check
            // changes, with the loaded store supplying the trusted certificates.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            mHttpSocketFactory = sslContext.getSocketFactory();

            // This is set as the static default, so it affects HttpsURLConnection instances opened
            // anywhere in the process, not only here.
            HttpsURLConnection.setDefaultSSLSocketFactory(mHttpSocketFactory);
        }

        HttpURLConnection.setFollowRedirects(true);

    }

    public static HttpUrlConnectionStack newInstance(Context ctx,
            InputStream httpSrvKeyStoreInputStream, char[] httpSrvKeyStorePassword)
            throws KeyStoreException, KeyManagementException, UnrecoverableKeyException,
            NoSuchAlgorithmException, CertificateException, IOException {
        return new HttpUrlConnectionStack(ctx, httpSrvKeyStoreInputStream, httpSrvKeyStorePassword);
    }

    @Override
    public <D> HttpResponseWrapper performRequest(Request<D, byte[]> request,
            Map<String, String> headers) throws IOException {

        HttpURLConnection conn = null;
        boolean iscookiePut = false;
        Map<String, List<String>> headerFields = null;
        URI uri = null;
        try {
            byte[] bytes = request.getPostBody();
            URL url = new URL(request.getUrl());
            uri = url.toURI();
            conn = (HttpURLConnection) url.openConnection();
            // Any non-null body, even an empty array, makes the request a POST; a null body means
            // GET.
            conn.setRequestMethod(bytes != null ? "POST" : "GET");
            // The same timeout in milliseconds bounds both connecting and each read.
            conn.setConnectTimeout(request.getTimeoutMs());
            conn.setReadTimeout(request.getTimeoutMs());

            addHeader(conn, request.getHeaders());
            // Cookies are added after the request headers, and setRequestProperty overwrites the
            // same key, so a Cookie value from the manager replaces one the request set itself.
            addCookiesHeader(conn, mCookieManager.get(uri, conn.getRequestProperties()));
            if (bytes != null) {
                conn.setRequestProperty("Content-Type", request.getPostBodyContentType());
                // Content-Type comes from the request, and Content-Length is the exact byte count
                // of the body written below.
                conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.flush();
            }
            // The wrapper reads the whole body before it returns, so the disconnect in finally
            // does not cut off data the caller still needs.
            return new HttpResponseWrapper(conn);
        } catch (URISyntaxException e) {
            DLog.e(String.format("HttpURLConn.performRequest :URISyntaxException %s ",
                    request.getUrl()), e);
            // A URL that cannot become a URI is wrapped in an unchecked exception, so callers that
            // catch only IOException will not see it.
            throw new RuntimeException(e);
        } catch (IOException e) {
            DLog.e(String.format("HttpURLConn.performRequest %s %s", request.getUrl(), headerFields), e);
            throw e;
        } finally {

            if (uri != null && iscookiePut && headerFields.size() > 0) {
                mCookieManager.put(uri, headerFields);
            }
            // The connection is released on success and on failure alike.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Each entry replaces any earlier property with the same name; the map must not be null.
     */
    public static void addHeader(HttpURLConnection request, Map<String, String> headers) {
        Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            request.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    public static void addCookiesHeader(HttpURLConnection request, Map<String, List<String>> headers) {
        // only the header names are logged, cookie values stay out of the log
        DLog.d("HttpURLConn.addCookiesHeader  %s", headers.keySet().toString());
        Iterator<Map.Entry<String, List<String>>> iter = headers.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, List<String>> entry = iter.next();
            // All values for one name are joined with commas into a single header, e.g. [a=1, b=2]
            // gives "a=1,b=2".
            request.setRequestProperty(entry.getKey(), TextUtils.join(",", entry.getValue()));
        }
    }
}
