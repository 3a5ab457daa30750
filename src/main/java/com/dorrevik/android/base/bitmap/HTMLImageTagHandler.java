/*
 * Makes images in HTML text clickable. When an img tag is reported, it looks for an ImageSpan on
 * the last character written so far and lays an HTMLImageClickListener over that same character. A
 * counter shared across calls numbers the images, starting from zero, in the order they get a
 * listener.
 */
package com.dorrevik.android.base.bitmap;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;

import org.xml.sax.XMLReader;

/**
 * 处理html标签<img>，当<img>在textview中显示后，点击然类响应事件。
 * 注意！！！该TagHandler只有在img显示后才会起作用
 */
public class HTMLImageTagHandler implements Html.TagHandler {
	private int mCounter = 0;
	private int mStartIndex;
	private int mEndIndex;
	private volatile boolean mImageTagStarted = false;
	private final HTMLImageOnClick mOnClick;
	
	public HTMLImageTagHandler(HTMLImageOnClick onClick) {
		mOnClick = onClick;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		Log.i("xxx", String.format("HTMLImageTagHandler.handleTag: tag:%s opening:%b %s", tag, opening, output.toString()));
		
		if(tag.equalsIgnoreCase("img")) {
			mStartIndex = output.length();
			// Checks only the last character, where a just-appended image span sits. If no span is
			// there, the tag is skipped and the counter does not advance, so skipped tags use up
			// no index.
			ImageSpan[] image = output.getSpans(mStartIndex-1, mStartIndex, ImageSpan.class);
			if(image == null || image.length <= 0) {
				return;
			}
			HTMLImageClickListener listener = new HTMLImageClickListener(image[0].getSource(), mCounter, mOnClick);
			output.setSpan(listener, mStartIndex-1, mStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mCounter++;
		}
	}
	
	public interface HTMLImageOnClick {
		public void click(View view, String url, int index);
	}

}
