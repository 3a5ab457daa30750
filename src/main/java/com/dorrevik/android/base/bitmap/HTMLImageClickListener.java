/*
 * A clickable span tied to one image in rendered HTML. On click it passes its view, image source
 * and index to the callback, and does nothing if no callback was given.
 */
package com.dorrevik.android.base.bitmap;

import android.text.style.ClickableSpan;
import android.view.View;

public class HTMLImageClickListener extends ClickableSpan {
	private final HTMLImageTagHandler.HTMLImageOnClick mOnClick;
	private final String mUrl;
	private final int mIndex;
	
	public HTMLImageClickListener(String url, int index, HTMLImageTagHandler.HTMLImageOnClick onClick) {
		mUrl = url;
		mIndex = index;
		mOnClick = onClick;
	}

	@Override
	public void onClick(View widget) {
		if(mOnClick != null) {
			mOnClick.click(widget, mUrl, mIndex);
		}
	}

}
