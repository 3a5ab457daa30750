/*
 * Robolectric test, with native graphics so drawn pixels can be read, of HTMLTagImageGetter
 * loading HTML image tags through a BitmapLoader on a RequestQueue. setUp serves a red 3x2 PNG at
 * /a.png and a 404 at /bad.png, and builds the getter on a TextView with R.drawable.qq as
 * placeholder. The tests inspect the ProxyDrawable the getter returns: first the placeholder, then
 * the bitmap and its size with a redraw of the view. They also check reuse without a second
 * download, the click span and the failure case.
 */
package com.dorrevik.android.base.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.dorrevik.android.base.data.HttpRequestExecutor;
import com.dorrevik.android.base.data.HttpUrlConnectionStack;
import com.dorrevik.android.base.data.RequestQueue;
import com.dorrevik.android.base.data.extra.ImageRequest;
import com.zennomex.xarcade.quanhuangjiuba.R;
import com.zennomex.xarcade.quanhuangjiuba.TestSupport;
import com.zennomex.xarcade.quanhuangjiuba.XArcadeApp;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Images of HTML text loaded through the request queue (L3). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HTMLTagImageGetterTest {
    private TestSupport.Server server;
    private TextView view;
    private HTMLTagImageGetter getter;

    @Before
    public void setUp() throws Exception {
        server = new TestSupport.Server();
        // Compressed to PNG, the bitmap decodes back to 3x2 with every pixel Color.RED, which
        // later asserts compare against.
        Bitmap red = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.handle("/a.png", exchange -> TestSupport.Server.send(exchange, 200, png.toByteArray()));
        server.answer("/bad.png", 404, "");

        RequestQueue queue = new RequestQueue();
        // The executor is registered under ImageRequest's simple class name. A queue with no
        // executor for a request answers with a failure, as HttpRequestExecutorTest shows.
        queue.registerExecutor(ImageRequest.class.getSimpleName(), new HttpRequestExecutor<Bitmap>(
                HttpUrlConnectionStack.newInstance(null, null, null), new ImageRequest.Parser(), null));
        view = new TextView(XArcadeApp.get());
        getter = new HTMLTagImageGetter(new BitmapLoader(queue), XArcadeApp.get(), view, R.drawable.qq);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Draws into a fresh 4x4 transparent bitmap and reads pixel (0,0), so 0 means the drawable
     * painted nothing there.
     */
    private static int pixel(ProxyDrawable drawable) {
        Bitmap target = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(target));
        return target.getPixel(0, 0);
    }

    @Test
    public void showsThePlaceholderThenTheLoadedBitmap() throws Exception {
        String[] clicked = { null };
        Spanned text = Html.fromHtml("x<img src=\"" + server.url("/a.png") + "\">", getter,
                new HTMLImageTagHandler((v, url, index) -> clicked[0] = url + "#" + index));
        ProxyDrawable drawable = (ProxyDrawable) text.getSpans(0, text.length(), ImageSpan.class)[0].getDrawable();
        // Only the red channel is checked, so any placeholder colour passes as long as the red
        // image has not arrived yet.
        assertEquals(0, pixel(drawable) & 0xff0000);
        // Cleared so that the later wasInvalidated check sees only the redraw caused by the
        // finished load.
        shadowOf(view).clearWasInvalidated();

        // Polls until the bounds take the loaded bitmap's width of 3, which marks the swap from
        // placeholder to image.
        TestSupport.await(() -> drawable.getBounds().width() == 3);
        assertEquals(new Rect(0, 0, 3, 2), drawable.getBounds());
        assertEquals(Color.RED, pixel(drawable));
        assertTrue(shadowOf(view).wasInvalidated());

        // A second getDrawable for the same URL is red at once, and the server still counts one
        // hit, so the image was not downloaded again.
        ProxyDrawable again = (ProxyDrawable) getter.getDrawable(server.url("/a.png"));
        assertEquals(Color.RED, pixel(again));
        assertEquals(1, server.hits("/a.png"));

        // The handler's lambda joins the URL and the image index, 0 for the first image, as url#0.
        text.getSpans(0, text.length(), HTMLImageClickListener.class)[0].onClick(view);
        assertEquals(server.url("/a.png") + "#0", clicked[0]);

        // With bounds (1,1,4,4) the image no longer covers pixel (0,0), which reads 0. setProxy
        // then swaps what the drawable paints, here to blue.
        again.setBounds(1, 1, 4, 4);
        assertEquals(0, pixel(again));
        drawable.setProxy(new ColorDrawable(Color.BLUE));
        assertEquals(Color.BLUE, pixel(drawable));
    }

    @Test
    public void keepsThePlaceholderWhenTheLoadFails() throws Exception {
        ProxyDrawable drawable = (ProxyDrawable) getter.getDrawable(server.url("/bad.png"));
        shadowOf(view).clearWasInvalidated();

        // A failed load gives no size change to wait for, so the test waits for the view's
        // invalidation instead.
        TestSupport.await(() -> shadowOf(view).wasInvalidated());
        // After the 404 the bounds keep the placeholder's intrinsic width, and the pixel is still
        // not red.
        assertEquals(XArcadeApp.get().getResources().getDrawable(R.drawable.qq).getIntrinsicWidth(), drawable.getBounds().width());
        assertEquals(0, pixel(drawable) & 0xff0000);
    }
}
