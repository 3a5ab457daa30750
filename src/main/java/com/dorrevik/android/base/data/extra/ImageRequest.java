/*
 * HTTP request for a bitmap, decoded through the nested Parser. The bytes are decoded with the
 * optional preferred config, scaled down proportionally to fit the limits, then passed through the
 * optional decorator. The observer is a BitmapLoadedCallback, which stores the result in
 * BitmapLoader.
 */
package com.dorrevik.android.base.data.extra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dorrevik.android.base.bitmap.BitmapDecorator;
import com.dorrevik.android.base.bitmap.BitmapLoadedCallback;
import com.dorrevik.android.base.data.RawParser;
import com.dorrevik.android.base.data.Request;
import com.dorrevik.android.base.exception.ParserException;

/**
 * 加载图片的http请求：解码后不超过maxWidth x maxHeight（0为不限），再交给BitmapDecorator加工
 */
public class ImageRequest extends Request<Bitmap, byte[]> {
    private final int mMaxWidth;
    private final int mMaxHeight;
    private final Bitmap.Config mConfig;
    private final BitmapDecorator mDecorator;

    public ImageRequest(Uri uri, BitmapLoadedCallback callback, int maxWidth, int maxHeight, Bitmap.Config config,
            BitmapDecorator decorator) {
        super(uri, callback);
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        mConfig = config;
        mDecorator = decorator;
    }

    Bitmap decode(byte[] data) throws ParserException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (mConfig != null) {
            options.inPreferredConfig = mConfig;
        }
        // decodeByteArray returns null for data it cannot decode, which becomes a ParserException.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new ParserException("not an image: " + getUrl());
        }
        // A single scale factor keeps the aspect ratio, and a limit of 0 contributes 1. Example:
        // 1000x500 with limits 200x0 gives min(0.2, 1) = 0.2, so the result is 200x100.
        float scale = Math.min(mMaxWidth > 0 ? (float) mMaxWidth / bitmap.getWidth() : 1f,
                mMaxHeight > 0 ? (float) mMaxHeight / bitmap.getHeight() : 1f);
        // Images already within the limits are never enlarged.
        if (scale < 1f) {
            // Math.max keeps each side at least one pixel after truncation.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        return mDecorator == null ? bitmap : mDecorator.decorate(bitmap);
    }

    /**
     * 图片请求的RawParser，由执行ImageRequest的executor使用
     */
    public static class Parser implements RawParser<Bitmap, byte[]> {

        @Override
        public Bitmap parse(Request<Bitmap, byte[]> request, byte[] raw) throws ParserException {
            // The cast requires that this parser only receives ImageRequest instances; any other
            // request type throws ClassCastException.
            return ((ImageRequest) request).decode(raw);
        }
    }
}
