/*
 * Starts MainActivity and checks its first-run path: the NEOGEO file is written, a LoadingView is
 * shown, and GameActivity is launched for a result with the kof97 ROM. The version check then
 * stores the new-version URL, and the first-start flag in preferences is cleared. Receiving
 * RESULT_CODE_EXIT from the game finishes the activity.
 */
package com.zennomex.xarcade.quanhuangjiuba.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.dorrevik.android.base.util.PreferenceUtil;
import com.zennomex.xarcade.quanhuangjiuba.Constants;
import com.zennomex.xarcade.quanhuangjiuba.TestSupport;
import com.zennomex.xarcade.quanhuangjiuba.XArcadeApp;
import com.zennomex.xarcade.quanhuangjiuba.ui.widget.LoadingView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (J1). Its servers are reached through Java's proxy settings: the stand-in of
 * stubs/server when the run names one (see the README), else a local server of this test.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest implements Constants {
    private TestSupport.Server server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // A proxy already named in the system properties is used as it is; only without one does
        // the test start its own server answering /upgrade and /game/startlog.
        if (System.getProperty("http.proxyHost") == null) {
            server = new TestSupport.Server();
            server.answer("/upgrade", 200, "{\"CLZ\":\"UpgradeTO\",\"VC\":101,\"DOWN_URL\":\"http://downloads.example/new.apk\"}");
            server.answer("/game/startlog", 200, "{\"CLZ\":\"SimpleReplyTO\",\"CODE\":\"0\"}");
            server.useAsProxy();
        }
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startsTheBundledGameAndChecksTheVersion() throws Exception {
        // Deleting the file first makes the later exists check prove that starting the activity
        // writes it.
        new File(NEOGEO_PATH).delete();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LoadingView);
        assertTrue(new File(NEOGEO_PATH).exists());
        Intent game = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("kof97.zip", game.getStringExtra("ROM_NAME"));
        assertEquals(ARCADE_DIR, game.getStringExtra("ROM_PATH"));
        assertEquals(4, game.getIntExtra("NUM_OF_BUTTON", 0));
        // BPLUSX defaults to -1 here so that a missing extra fails the check instead of matching
        // 0.
        assertEquals(0, game.getIntExtra("BPLUSX", -1));

        PreferenceUtil pu = PreferenceUtil.getInstance(XArcadeApp.get());
        // The upgrade reply and the start flag are written asynchronously, so the test polls until
        // the URL is stored and the flag, read with default true, has been set to false.
        TestSupport.await(() -> pu.getString(KEY_NEW_VERSION_URL, null) != null
                && !pu.getBoolean(KEY_FIRST_START_GAME_IN_SINGLEMODLE, true));

        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(game, RESULT_CODE_EXIT, null);
        assertTrue(activity.isFinishing());
    }
}
