/*
 * Immutable outcome of a request: either an error, or a result flagged with whether it came from
 * the cache. Callers tell the two apart by checking getError() for null.
 */
package com.dorrevik.android.base.data;

/**
 * 请求的结果：对象，或失败的原因
 */
public class Response<D> {
    private final D mResult;
    private final Throwable mError;
    private final boolean mFromCache;

    public Response(Throwable error) {
        mResult = null;
        mError = error;
        mFromCache = false;
    }

    public Response(D result, boolean fromCache) {
        mResult = result;
        mError = null;
        mFromCache = fromCache;
    }

    public D getResult() {
        return mResult;
    }

    public Throwable getError() {
        return mError;
    }

    public boolean isFromCache() {
        return mFromCache;
    }
}
