/*
 * Captures the settings of one image load at construction and turns them into an ImageRequest each
 * time create() is called. The config and decorator may be null, and the short constructor passes
 * null for both.
 */
package com.dorrevik.android.base.bitmap;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dorrevik.android.base.data.Request;
import com.dorrevik.android.base.data.extra.ImageRequest;

/**
 * 自定义ImageRequestCreator，可以传入config等参数
 */
public class GenericImageRequestCreator implements ImageRequestCreator {
	private final BitmapLoadedCallback mCallback;
	private final int mMaxWidth;
	private final int mMaxHeight;
	private final boolean mIgnoreCacheExpiredTime;
	private final Uri mUri;
	private final Bitmap.Config mConfig;
	private final BitmapDecorator mDecorator;
	
	public GenericImageRequestCreator(Uri uri, BitmapLoadedCallback callback, int maxWidth, int maxHeight,
			boolean ignoreCacheExpiredTime) {
		this(uri, callback, maxWidth, maxHeight, null, null, ignoreCacheExpiredTime);
	}	
	
	public GenericImageRequestCreator(Uri uri, BitmapLoadedCallback callback, int maxWidth, int maxHeight,
			Bitmap.Config config, BitmapDecorator decorator, boolean ignoreCacheExpiredTime) {
		mCallback = callback;
		mMaxWidth = maxWidth;
		mMaxHeight = maxHeight;
		mIgnoreCacheExpiredTime = ignoreCacheExpiredTime;
		mUri = uri;
		mConfig = config;
		mDecorator = decorator;
	}

	@Override
	public Request<Bitmap, byte[]> create() {
		ImageRequest request = new ImageRequest(mUri, mCallback, mMaxWidth, mMaxHeight, mConfig, mDecorator);
		// Applied after construction because the ImageRequest constructor does not take this flag.
		request.setIgnoreCacheExpiredTime(mIgnoreCacheExpiredTime);
		return request;
	}

}
