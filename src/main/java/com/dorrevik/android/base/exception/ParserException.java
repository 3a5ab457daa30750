/*
 * Checked error raised when raw request data cannot be converted, optionally wrapping the
 * underlying cause.
 */
package com.dorrevik.android.base.exception;

/**
 * 解析器无法将原始数据转成对象
 */
public class ParserException extends Exception {

    public ParserException(String msg) {
        super(msg);
    }

    public ParserException(Throwable cause) {
        super(cause);
    }
}
