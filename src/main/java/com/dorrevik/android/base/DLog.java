/*
 * Static helpers that write to the Android log under one fixed tag.
 */
package com.dorrevik.android.base;

import android.util.Log;

/**
 * 基础库的日志输出
 */
public class DLog {
    private static final String TAG = "dorrevik";

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String format, Object... args) {
        // The message is built with String.format before logging, so a format string that does not
        // match its arguments throws here.
        Log.d(TAG, String.format(format, args));
    }
}
