/*
 * Checks, under Robolectric, how AboutView and CustomItem lay out and colour their children, how
 * LOG formats stack traces and appends to its file, and that a GameTO survives a round trip
 * through a Parcel. Each test builds its own objects from the shared application context and
 * asserts on them directly, so no test depends on another.
 */
package com.zennomex.xarcade.quanhuangjiuba;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Parcel;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.xarcade.quanhuangjiuba.data.to.GameTO;
import com.zennomex.xarcade.quanhuangjiuba.ui.widget.AboutView;
import com.zennomex.xarcade.quanhuangjiuba.ui.widget.CustomItem;
import com.zennomex.xarcade.quanhuangjiuba.util.LOG;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The widgets (J8), the logs (J9) and a game passed through a Parcel (J10). */
@RunWith(RobolectricTestRunner.class)
public class WidgetLogAndParcelTest {
    /**
     * The application from the app's static accessor serves as the Context for the views and as
     * the source of strings and display metrics.
     */
    private final XArcadeApp app = XArcadeApp.get();

    @Test
    public void aboutViewShowsTheThreeContactRows() {
        AboutView about = new AboutView(app);
        int[] names = { R.string.about_qq, R.string.about_txwb, R.string.about_xlwb };
        String[] values = { "123456789", app.getString(R.string.about_user), app.getString(R.string.about_user) };
        // Top margins are given for a 720-pixel-wide design and scaled by the real screen width
        // with integer division; on a 1080-pixel screen the second row's 260 becomes 260 * 1080 /
        // 720 = 390.
        int[] tops = { 80, 260, 420 };
        assertEquals(3, about.getChildCount());
        for (int i = 0; i < 3; i++) {
            LinearLayout row = (LinearLayout) about.getChildAt(i);
            // The row's text view is its second child; the expected text is the label, a colon, a
            // newline and the value, with each line indented by four spaces.
            assertEquals("    " + app.getString(names[i]) + ":\n    " + values[i], ((TextView) row.getChildAt(1)).getText().toString());
            assertEquals(tops[i] * app.getResources().getDisplayMetrics().widthPixels / 720,
                    ((RelativeLayout.LayoutParams) row.getLayoutParams()).topMargin);
        }
    }

    @Test
    public void customItemChangesColoursWhenSelected() {
        CustomItem item = new CustomItem(app);
        item.setName("name");
        item.setValue("value");
        TextView name = (TextView) item.getChildAt(0);
        TextView value = (TextView) item.getChildAt(1);
        assertEquals("name", name.getText().toString());
        assertEquals("value", value.getText().toString());

        // Selecting gives a black background with a white name and a red value, and unselecting
        // gives back white with black text for both, so both directions are asserted.
        item.onSelect();
        assertEquals(Color.BLACK, ((ColorDrawable) item.getBackground()).getColor());
        assertEquals(Color.WHITE, name.getCurrentTextColor());
        assertEquals(Color.RED, value.getCurrentTextColor());
        item.onUnSelect();
        assertEquals(Color.WHITE, ((ColorDrawable) item.getBackground()).getColor());
        assertEquals(Color.BLACK, name.getCurrentTextColor());
        assertEquals(Color.BLACK, value.getCurrentTextColor());
    }

    @Test
    public void logsStackTracesAndAppendsToItsFile() throws Exception {
        // A null throwable yields a fixed message instead of a trace.
        assertEquals("Exception message is null", LOG.getStackTrace(null));
        String trace = LOG.getStackTrace(new IllegalStateException("boom"));
        assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom") && trace.contains("\tat "));

        // Two calls naming the same file must leave both lines in order, which shows the log
        // appends rather than overwrites; the Chinese line checks that text is written as UTF-8.
        LOG.logForFile("one\n", "test");
        LOG.logForFile("二\n", "test");
        // The second argument of logForFile picks the file name: "test" becomes test.dorrevik.txt
        // under dorrevik/logs/xwifi on external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "dorrevik/logs/xwifi/test.dorrevik.txt");
        assertEquals("one\n二\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void gameTOComesBackOutOfAParcel() {
        GameTO to = new GameTO();
        to.id = 7;
        to.fileSize = 1234;
        to.dplusx = 1;
        to.num_by_button = 6;
        to.name = "拳皇97";
        to.icon = "i";
        to.desc = "d";
        to.language = "l";
        to.category = "c";
        to.downUrl = "http://d.example/kof97_2.zip";
        to.cntUrl = "u";
        to.snapshontArr = new String[] { "s1", "s2" };
        Parcel parcel = Parcel.obtain();
        to.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be rewound to zero or
        // createFromParcel would read nothing that was written.
        parcel.setDataPosition(0);

        GameTO back = GameTO.CREATOR.createFromParcel(parcel);
        assertArrayEquals(new long[] { 7, 1234, 1, 6 }, new long[] { back.id, back.fileSize, back.dplusx, back.num_by_button });
        assertEquals(String.join("|", to.name, to.icon, to.desc, to.language, to.category, to.downUrl, to.cntUrl),
                String.join("|", back.name, back.icon, back.desc, back.language, back.category, back.downUrl, back.cntUrl));
        assertArrayEquals(to.snapshontArr, back.snapshontArr);
        // getRomPath derives a file name from downUrl; here a URL ending in kof97_2.zip is
        // expected to give kof97.zip.
        assertEquals("kof97.zip", back.getRomPath());
    }
}
