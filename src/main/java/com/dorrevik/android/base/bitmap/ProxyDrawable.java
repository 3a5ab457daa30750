/*
 * Drawable that forwards drawing, alpha, color filter, opacity and bounds changes to an inner
 * drawable, which setProxy can replace at any time.
 */
package com.dorrevik.android.base.bitmap;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 代理显示另一个drawable，可以随时替换被代理的drawable
 */
public class ProxyDrawable extends Drawable {
    /**
     * This must be non-null, because every forwarding method dereferences it.
     */
    private Drawable mProxy;

    public ProxyDrawable(Drawable proxy) {
        mProxy = proxy;
    }

    public void setProxy(Drawable proxy) {
        mProxy = proxy;
        // A new inner drawable with empty bounds inherits this drawable's current bounds;
        // otherwise it would draw into an empty rectangle until the next bounds change.
        if (proxy.getBounds().isEmpty())
            proxy.setBounds(getBounds());
        // This requests a redraw so the new inner drawable becomes visible.
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mProxy.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        mProxy.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        mProxy.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mProxy.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return mProxy.getOpacity();
    }
}
