/*
 * Looks up bitmaps in memory first. get returns at once with whatever is held for the URL, and on
 * a miss it enqueues a load request whose BitmapLoadedCallback later calls putBitmap. Both
 * accesses to the map synchronize on the map itself.
 */
package com.dorrevik.android.base.bitmap;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dorrevik.android.base.data.RequestQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载器：已加载的图片按url保存在内存中，其他的通过{@link RequestQueue}加载
 */
public class BitmapLoader {
    private final RequestQueue mRequestQueue;
    private final Map<String, Bitmap> mBitmaps = new HashMap<String, Bitmap>();

    public BitmapLoader(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
    }

    /**
     * @param creator 创建图片请求，为null时由其他参数创建
     * @return 内存中已有的图片，没有时图片为null，加载完成后回调callback
     */
    public BitmapContainer get(String url, Bitmap.Config config, BitmapLoadedCallback callback, int maxWidth,
            int maxHeight, BitmapDecorator decorator, boolean ignoreCacheExpiredTime, ImageRequestCreator creator) {
        Bitmap bitmap;
        synchronized (mBitmaps) {
            bitmap = mBitmaps.get(url);
        }
        // On a miss the returned container carries a null bitmap, and the result arrives later
        // through the callback. Each call that misses enqueues another request, even for the same
        // URL.
        if (bitmap == null) {
            if (creator == null) {
                // The callback goes into the built request, which ties the load back to putBitmap
                // and onResponse.
                creator = new GenericImageRequestCreator(Uri.parse(url), callback, maxWidth, maxHeight, config,
                        decorator, ignoreCacheExpiredTime);
            }
            mRequestQueue.add(creator.create());
        }
        return new BitmapContainer(bitmap, url);
    }

    void putBitmap(String url, Bitmap bitmap) {
        synchronized (mBitmaps) {
            mBitmaps.put(url, bitmap);
        }
    }
}
