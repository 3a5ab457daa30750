/*
 * Thin wrapper over the app's private SharedPreferences file, named after the package. Each
 * getInstance call builds a new wrapper from the application context.
 */
package com.dorrevik.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences读写
 */
public class PreferenceUtil {
    private final SharedPreferences mPrefs;

    private PreferenceUtil(Context context) {
        mPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context.getApplicationContext());
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void saveString(String key, String value) {
        // commit writes to storage synchronously on the calling thread before returning, and the
        // same holds for the other save methods.
        mPrefs.edit().putString(key, value).commit();
    }

    public void saveBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).commit();
    }

    public void saveInt(String key, int value) {
        mPrefs.edit().putInt(key, value).commit();
    }
}
