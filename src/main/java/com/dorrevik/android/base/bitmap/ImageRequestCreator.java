/*
 * Factory for the bitmap request that BitmapLoader enqueues on a memory miss.
 */
package com.dorrevik.android.base.bitmap;

import android.graphics.Bitmap;

import com.dorrevik.android.base.data.Request;

/**
 * 创建加载图片的请求
 */
public interface ImageRequestCreator {

    Request<Bitmap, byte[]> create();
}
