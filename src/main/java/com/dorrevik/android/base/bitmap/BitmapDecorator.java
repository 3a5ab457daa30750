/*
 * Post-processing hook for a decoded bitmap; the returned bitmap replaces the input.
 */
package com.dorrevik.android.base.bitmap;

import android.graphics.Bitmap;

/**
 * 对解码后的图片进行加工
 */
public interface BitmapDecorator {

    Bitmap decorate(Bitmap bitmap);
}
