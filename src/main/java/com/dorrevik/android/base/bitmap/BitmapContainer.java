/*
 * Immutable pairing of a requested URL with its bitmap, which is null when the image was not in
 * memory or failed to load.
 */
package com.dorrevik.android.base.bitmap;

import android.graphics.Bitmap;

/**
 * 一次图片加载的结果：图片（尚未加载或加载失败时为null）和它的url
 */
public class BitmapContainer {
    private final Bitmap mBitmap;
    private final String mRequestUrl;

    public BitmapContainer(Bitmap bitmap, String requestUrl) {
        mBitmap = bitmap;
        mRequestUrl = requestUrl;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }
}
