/*
 * Turns the outcome of a bitmap request into a BitmapContainer for the subclass's onResponse. A
 * successful bitmap is first stored in the loader's memory map under the request URL, while a
 * failure delivers a container with a null bitmap.
 */
package com.dorrevik.android.base.bitmap;

import android.graphics.Bitmap;

import com.dorrevik.android.base.AsyncObserver;

/**
 * 图片请求的观察者：加载成功的图片交给{@link BitmapLoader}保存，加载失败时图片为null
 */
public abstract class BitmapLoadedCallback implements AsyncObserver<Bitmap, Throwable> {
    private final BitmapLoader mBitmapLoader;
    private final String mRequestUrl;

    public BitmapLoadedCallback(BitmapLoader bitmapLoader, String requestUrl) {
        mBitmapLoader = bitmapLoader;
        mRequestUrl = requestUrl;
    }

    public abstract void onResponse(BitmapContainer response);

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Storing the bitmap before calling onResponse means a get for the same URL made inside
        // onResponse already finds the bitmap in memory.
        mBitmapLoader.putBitmap(mRequestUrl, bitmap);
        onResponse(new BitmapContainer(bitmap, mRequestUrl));
    }

    @Override
    public void onFailure(Throwable e) {
        onResponse(new BitmapContainer(null, mRequestUrl));
    }
}
