/*
 * Converts a request's raw result into its typed data, failing with ParserException.
 */
package com.dorrevik.android.base.data;

import com.dorrevik.android.base.exception.ParserException;

/**
 * 将请求的原始数据R转成D
 */
public interface RawParser<D, R> {

    D parse(Request<D, R> request, R raw) throws ParserException;
}
