/*
 * Fetches bytes through HttpStack and parses them with the executor's RawParser. The shared Cache
 * serves two roles: it stores fresh successful results, and it supplies bytes when the network
 * still fails after all retries. Parsing errors and uncached network errors come back as error
 * Responses instead of being thrown.
 */
package com.dorrevik.android.base.data;

import com.dorrevik.android.base.exception.ParserException;

import java.io.IOException;

/**
 * 通过{@link HttpStack}执行http请求：连接失败时按重试策略重试，成功的结果按需写入缓存，
 * 网络失败时使用缓存
 */
public class HttpRequestExecutor<D> extends RequestExecutor<D, byte[]> {
    private final HttpStack mHttpStack;

    public HttpRequestExecutor(HttpStack httpStack, RawParser<D, byte[]> rawParser, Cache cache) {
        super(rawParser, cache);
        mHttpStack = httpStack;
    }

    @Override
    public Response<D> exec(Request<D, byte[]> request) {
        String url = request.getUrl();
        // The cache is used only when the request opts in and a Cache was supplied.
        boolean useCache = request.shouldCache() && mCache != null;
        byte[] bytes;
        boolean fromCache = false;
        try {
            bytes = perform(request);
        } catch (IOException e) {
            // A network failure falls back to cached bytes, honoring the request's choice to
            // ignore expiry; if nothing usable is cached, the IOException becomes the response
            // error.
            bytes = useCache ? mCache.get(url, request.isIgnoreCacheExpiredTime()) : null;
            if (bytes == null) {
                return new Response<D>(e);
            }
            fromCache = true;
        }
        try {
            D data = mRawParser.parse(request, bytes);
            // Bytes are stored only after parsing succeeds, so unparsable data never enters the
            // cache. Cache hits are not written back, so they keep their original store time.
            if (useCache && !fromCache) {
                mCache.put(url, bytes);
            }
            return new Response<D>(data, fromCache);
        } catch (ParserException e) {
            return new Response<D>(e);
        }
    }

    /**
     * Loops until a 2xx response returns its bytes. Any other status is turned into an IOException
     * so that it follows the same retry path, and the policy ends the loop by rethrowing once its
     * retries are used up.
     */
    private byte[] perform(Request<D, byte[]> request) throws IOException {
        // The policy belongs to the request, so its retry count and grown timeout carry over if
        // the same request is executed again.
        DefaultRetryPolicy retryPolicy = request.getRetryPolicy();
        while (true) {
            try {
                HttpResponseWrapper response = mHttpStack.performRequest(request, request.getHeaders());
                int statusCode = response.getStatusCode();
                if (statusCode < 200 || statusCode > 299) {
                    throw new IOException("HTTP " + statusCode + " " + request.getUrl());
                }
                return response.getBytes();
            } catch (IOException e) {
                retryPolicy.retry(e);
            }
        }
    }
}
