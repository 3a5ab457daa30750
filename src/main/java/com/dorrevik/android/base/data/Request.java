/*
 * Base class for a single request. It holds the URI, observer, form POST parameters, cache flags
 * and retry policy, which executors read on worker threads. getBaseClazz picks the executor
 * registered in RequestQueue, and deliverResponse sends the finished Response to the observer.
 */
package com.dorrevik.android.base.data;

import android.net.Uri;

import com.dorrevik.android.base.AsyncObserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求：由原始数据R得到对象D，结果交给观察者
 */
public abstract class Request<D, R> {
    private static final String PARAMS_ENCODING = "UTF-8";

    private final Uri mUri;
    private final AsyncObserver<D, Throwable> mObserver;
    private final Map<String, String> mPostParams = new HashMap<String, String>();
    private boolean mShouldCache;
    private boolean mIgnoreCacheExpiredTime;
    /**
     * Default policy: a 10000 ms timeout and no retries, so the first failure ends the request.
     */
    private DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(10000, 0, 1.f);

    public Request(Uri uri, AsyncObserver<D, Throwable> observer) {
        mUri = uri;
        mObserver = observer;
    }

    public Uri getUri() {
        return mUri;
    }

    public String getUrl() {
        return mUri.toString();
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public void addPostParams(Map<String, String> params) {
        // Parameters accumulate across calls, and a repeated key keeps the latest value.
        mPostParams.putAll(params);
    }

    /**
     * @return 表单编码的post参数，没有参数时为null（GET）
     */
    public byte[] getPostBody() {
        if (mPostParams.isEmpty()) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        try {
            // Pairs are joined with & in HashMap iteration order, so their order is unspecified.
            // Example: {a=1, b=x y} encodes to a=1&b=x+y, possibly in the other order.
            for (Map.Entry<String, String> entry : mPostParams.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), PARAMS_ENCODING)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), PARAMS_ENCODING));
            }
            return body.toString().getBytes(PARAMS_ENCODING);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset every Java platform must support, so this branch is not
            // expected to run.
            throw new RuntimeException(e);
        }
    }

    public String getPostBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + PARAMS_ENCODING;
    }

    public int getTimeoutMs() {
        // This reads the policy's current timeout, which grows after each retry.
        return mRetryPolicy.getCurrentTimeout();
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
    }

    public boolean shouldCache() {
        return mShouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
    }

    public boolean isIgnoreCacheExpiredTime() {
        return mIgnoreCacheExpiredTime;
    }

    public void setIgnoreCacheExpiredTime(boolean ignoreCacheExpiredTime) {
        mIgnoreCacheExpiredTime = ignoreCacheExpiredTime;
    }

    /**
     * @return 执行该请求的{@link RequestExecutor}在{@link RequestQueue}中的名字
     */
    public String getBaseClazz() {
        // The key defaults to the runtime class's simple name, so a subclass gets its own key
        // unless it overrides this method.
        return getClass().getSimpleName();
    }

    void deliverResponse(Response<D> response) {
        // With a null observer, the response is dropped.
        if (mObserver == null) {
            return;
        }
        // A null error means success, even when the result itself is null.
        if (response.getError() == null) {
            mObserver.onSuccess(response.getResult());
        } else {
            mObserver.onFailure(response.getError());
        }
    }
}
