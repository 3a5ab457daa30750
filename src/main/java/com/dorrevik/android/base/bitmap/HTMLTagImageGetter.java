/*
 * Supplies drawables for img tags when Html turns text into spans for a view, loading each image
 * through a BitmapLoader. getDrawable asks the loader for the source and returns a ProxyDrawable
 * that wraps either the bitmap already available or a placeholder resource. The same proxy is
 * handed to a per-source callback. When the load responds, the callback swaps in the bitmap, or
 * the placeholder again if none arrived, and invalidates the host view so it redraws.
 */
package com.dorrevik.android.base.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;

/**
 * 对html文本中的<img>行为进行处理的ImageGetter，
 * 用来获取TextView中显示的图片。
 */
public class HTMLTagImageGetter implements Html.ImageGetter {
	private final Context mContext;
	private final BitmapLoader mBitmapLoader;
	private final int mMaxWidth;
	private final int mMaxHeight;
	private final Bitmap.Config mDecodeConfig;
	private final BitmapDecorator mBitmapDecorator;
	private final View mImageViewContainer;
	private final int mPlaceHolderResId;

	/**
	 * @param bitmapLoader 图片加载读取器
	 * @param ctx
	 * @param textview textview内显示html文字的地方
	 * @param placeHolderResId 使用图片加载器加载图片时，在加载成功之前的预显示图片资源id
	 */
	public HTMLTagImageGetter(BitmapLoader bitmapLoader, Context ctx, View textview, int placeHolderResId) {
		this(bitmapLoader, ctx, textview, null, placeHolderResId);
	}
	
	public HTMLTagImageGetter(BitmapLoader bitmapLoader, Context ctx, View textview, BitmapDecorator decorator, int placeHolderResId) {
		// A zero max width and height and a null config are passed on unchanged to both the loader
		// and the request creator.
		this(bitmapLoader, ctx, textview, 0, 0, null, decorator, placeHolderResId);
	}
	
	public HTMLTagImageGetter(BitmapLoader bitmapLoader, Context ctx, View textview, int maxH, int maxW, Bitmap.Config cfg, int placeHolderResId) {
		this(bitmapLoader, ctx, textview, maxH, maxW, cfg, null, placeHolderResId);
	}
	
	public HTMLTagImageGetter(BitmapLoader bitmapLoader, Context ctx, View textview, int maxH, int maxW, Bitmap.Config cfg, BitmapDecorator decorator, int placeHolderResId) {
		mContext = ctx;
		mImageViewContainer = textview;
		mBitmapDecorator = decorator;
		mDecodeConfig = cfg;
		mMaxHeight = maxH;
		mMaxWidth = maxW;
		mBitmapLoader = bitmapLoader;
		mPlaceHolderResId = placeHolderResId;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		HTMLImageBitmapLoadedCallback bitmapLoadedCallback = new HTMLImageBitmapLoadedCallback(mBitmapLoader, source);
		Resources resources = mContext.getResources();
		GenericImageRequestCreator imgReqCreator = new GenericImageRequestCreator(Uri.parse(source),
				bitmapLoadedCallback, mMaxWidth, mMaxHeight, mDecodeConfig, mBitmapDecorator, false);
		// The returned container's bitmap may be null. In that case the placeholder is shown until
		// the callback runs, and the creator builds the request the loader uses for that load.
		BitmapContainer bmpContainer = mBitmapLoader.get(source, null, bitmapLoadedCallback, 
				mMaxWidth, mMaxHeight, null, false, imgReqCreator);

		Bitmap bmp = bmpContainer.getBitmap();
		Drawable drawable;
		if (bmp != null) {
			drawable = new BitmapDrawable(resources, bmp);
			drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
		} else {
			//使用默认的placeholder
			drawable = mContext.getResources().getDrawable(mPlaceHolderResId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}

		ProxyDrawable proxyDrawable = new ProxyDrawable(drawable);
		// Attached only after get() returns. A response delivered during get() therefore finds
		// mDrawable null and only invalidates the view, while later responses update this proxy.
		bitmapLoadedCallback.mDrawable = proxyDrawable;
		// The proxy takes the inner drawable's size, and the image span uses it for space in the
		// text. For example, a 200x100 bitmap gives bounds (0,0,200,100).
		proxyDrawable.setBounds(drawable.copyBounds());
		return proxyDrawable;
	}
	
	private class HTMLImageBitmapLoadedCallback extends BitmapLoadedCallback {
		/**
		 * Set by getDrawable after the load is requested, and null until then.
		 */
		ProxyDrawable mDrawable;
		
		public HTMLImageBitmapLoadedCallback(BitmapLoader imageLoader, String requestUrl) {
			super(imageLoader, requestUrl);
		}

		@Override
		public void onResponse(BitmapContainer response) {
			Bitmap bitmap = response.getBitmap();
			Log.i("xxx", response.getRequestUrl() + "|" + bitmap);
			
			if(mDrawable != null) {
				Resources resources = mContext.getResources();

				Drawable drawable;
				if (bitmap != null) {
					drawable = new BitmapDrawable(resources, bitmap);
					drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				} else {
					//使用默认的placeholder
					drawable = resources.getDrawable(mPlaceHolderResId);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}

				//将drawable重set
				mDrawable.setProxy(drawable);
				mDrawable.setBounds(drawable.copyBounds());
			}
				
			// Runs even when no proxy is attached yet, so the host view always redraws after a
			// response.
			mImageViewContainer.invalidate();
		}
		
	}

}
