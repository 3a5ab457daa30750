/*
 * Checked error for a request that cannot be executed, such as one with no registered executor.
 */
package com.dorrevik.android.base.exception;

/**
 * 数据访问层的请求失败
 */
public class DALException extends Exception {

    public DALException(String msg) {
        super(msg);
    }
}
