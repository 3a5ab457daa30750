/*
 * Wraps an HTTP response from either HttpURLConnection or an Apache HttpResponse in one shape: a
 * header map with one string per name, a status code and the whole body read into a byte array.
 * Each constructor reads the body at once, so the caller may close or disconnect the source right
 * after construction. mIsHttpClient records which source was used and decides how isNull and
 * getStatusCode answer. Both body helpers unzip gzip first and then copy the stream in 1024-byte
 * chunks.
 */
package com.dorrevik.android.base.data;

import android.text.TextUtils;

import com.dorrevik.android.base.DLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

/**
 * <b>http请求返回的封装对象</b>
 */
public class HttpResponseWrapper {
    private final HttpResponse mHttpResp;

    private final StatusLine mStatusLine;

    private final boolean mIsHttpClient;

    private final Map<String, String> mHeaders;

    private byte[] mBytes;

    /**
     * Only set from HttpURLConnection; the HttpResponse constructor stores -1 here, and
     * getStatusCode reads the status line instead.
     */
    private final int mStatusCode;

    public HttpResponseWrapper(HttpURLConnection conn) throws IOException {
        mHttpResp = null;
        mStatusLine = null;
        mIsHttpClient = false;
        // Reading the body calls getResponseCode, which sends the request, so headers and status
        // below come from the same finished response.
        mBytes = readURLConnection(conn);
        mHeaders = convertHeader(conn.getHeaderFields());
        mStatusCode = conn.getResponseCode();
    }

    public HttpResponseWrapper(HttpResponse httpResponse) throws IOException {
        mHttpResp = httpResponse;
        mStatusLine = mHttpResp == null ? null : mHttpResp.getStatusLine();
        mHeaders = mHttpResp == null ? new HashMap<String, String>()
                : convertHeaders(mHttpResp.getAllHeaders());
        mIsHttpClient = true;
        mStatusCode = -1;
        // Headers are converted before this line because isGzip reads Content-Encoding from
        // mHeaders to decide whether the entity is unzipped.
        mBytes = mHttpResp == null ? null
                : entityToBytes(mHttpResp.getEntity(), isChunked(mHeaders), isGzip(mHeaders));
    }

    public boolean isNull() {
        boolean flag = true;
        if (mIsHttpClient) {
            flag = (mHttpResp == null);
        } else {
            // For HttpURLConnection the wrapper counts as null when no body was stored or the
            // status is -1.
            flag = mBytes == null || mStatusCode == -1;
        }
        return flag;
    }

    /**
     * @return -1:异常 >=0：返回状态
     */
    public int getStatusCode() {
        if (!mIsHttpClient) {
            return mStatusCode;
        }
        return mStatusLine == null ? -1 : mStatusLine.getStatusCode();
    }

    public Map<String, String> getAllHeaders() {
        return mHeaders;
    }

    private static Map<String, String> convertHeaders(Header[] httpHeaders) {
        HashMap<String, String> headers = new HashMap<String, String>();
        // A header name that repeats keeps only its last value, since each put replaces the
        // earlier one.
        for (int i = 0; i < httpHeaders.length; i++) {
            headers.put(httpHeaders[i].getName(), httpHeaders[i].getValue());
        }
        return headers;
    }

    private static Map<String, String> convertHeader(Map<String, List<String>> fields) {
        HashMap<String, String> headers = new HashMap<String, String>();
        if (fields != null) {
            Set<String> keys = fields.keySet();
            for (String key : keys) {
                // Several values for one name are joined with semicolons, e.g. [a, b] becomes
                // "a;b".
                headers.put(key, TextUtils.join(";", fields.get(key)));
            }
            return headers;
        }
        return headers;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    static byte[] readURLConnection(HttpURLConnection conn) throws IOException {

        InputStream is = null;
        try {
            is = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // The stream comes from getErrorStream for status 400 and above, so error bodies are
            // kept too; when it is null the result is an empty array rather than null.
            if (is == null)
                return new byte[0];

            String contentEncoding = conn.getContentEncoding();
            // Only an exact, case-insensitive "gzip" encoding is unzipped; a value such as "gzip,
            // deflate" is read raw.
            if ("gzip".equalsIgnoreCase(contentEncoding))
                is = new GZIPInputStream(is);

            ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int i = -1;
            while ((i = is.read(bytes)) > -1) {
                byteArrayOut.write(bytes, 0, i);
            }
            return byteArrayOut.toByteArray();
        } catch (IOException ex) {
            DLog.e("readBytesFromURLConnection", ex);
            // The error is logged and rethrown, so the constructor fails instead of storing a
            // partial body.
            throw ex;
        } finally {
            // The stream is closed whether reading succeeded or not; a failure to close is only
            // logged.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                DLog.v("Error occured when calling consumingContent");
            }
        }
    }

    /**
     * 将httpEntity转换为byte[]
     */
    static byte[] entityToBytes(HttpEntity entity, boolean isChunked, boolean isGzip)
            throws IOException {
        // No entity gives an empty body, while an entity whose content is null is reported as an
        // IOException.
        if (entity == null)
            return new byte[0];
        InputStream is = entity.getContent();
        try {

            if (is == null)
                throw new IOException("entity.getContent()==null");

            if (isGzip)
                is = new GZIPInputStream(is);

            ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];

            int i = -1;
            while ((i = is.read(bytes)) > -1) {
                byteArrayOut.write(bytes, 0, i);
            }
            return byteArrayOut.toByteArray();
        } catch (IOException ex) {
            DLog.e("entityToBytes", ex);
            throw ex;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                DLog.v("Error occured when calling consumingContent");
            }
        }

    }

    /**
     * True only for a Transfer-Encoding value equal to "chunked", ignoring case; a missing header
     * gives false. The lookup uses the exact key, so a header stored as "transfer-encoding" is not
     * found.
     */
    static boolean isChunked(Map<String, String> headers) {
        String chunked = headers.get("Transfer-Encoding");
        boolean ischunk = (chunked == null ? false : "chunked".equalsIgnoreCase(chunked));
        return ischunk;
    }

    /**
     * Same exact-match rule as isChunked: "GZIP" counts, "gzip, br" does not, and a header named
     * "content-encoding" in lower case is missed by the HashMap lookup.
     */
    static boolean isGzip(Map<String, String> headers) {
        String gzip = headers.get("Content-Encoding");
        boolean isgzip = (gzip == null ? false : "gzip".equalsIgnoreCase(gzip));
        return isgzip;
    }
}
