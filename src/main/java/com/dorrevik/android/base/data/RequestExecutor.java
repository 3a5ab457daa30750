/*
 * Base class for executors. It holds the parser and a cache that may be null, both used by
 * subclasses to turn a request into a Response. An exception from exec is caught by RequestQueue
 * and becomes an error Response.
 */
package com.dorrevik.android.base.data;

import com.dorrevik.android.base.exception.DALException;

/**
 * 执行某类请求，用RawParser将原始数据R转成D
 */
public abstract class RequestExecutor<D, R> {
    protected final RawParser<D, R> mRawParser;
    protected final Cache mCache;

    protected RequestExecutor(RawParser<D, R> rawParser, Cache cache) {
        mRawParser = rawParser;
        mCache = cache;
    }

    public abstract Response<D> exec(Request<D, R> request) throws DALException;
}
