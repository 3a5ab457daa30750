/*
 * Robolectric tests of ArcadeManager, with DownloadManager and its requests replaced by
 * DownloadManagerShadow. The local server acts as HTTP proxy, so calls to the app's fixed hosts
 * reach it and can be counted. Each test resets the singletons and records the manager's download
 * events as strings in events. Tests drive downloads by editing shadow requests and sending
 * ACTION_DOWNLOAD_COMPLETE broadcasts. Together they cover adding, following, cancelling and
 * completing game downloads, the five-download limit, the refusal without a network, starting
 * downloaded games and counting their starts, the checked upgrade and installing the "more" apk.
 */
package com.zennomex.xarcade.quanhuangjiuba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorrevik.android.base.util.PreferenceUtil;
import com.seleuco.mame4all.helpers.DialogHelper;
import com.zennomex.xarcade.quanhuangjiuba.data.db.DatabaseUtil;
import com.zennomex.xarcade.quanhuangjiuba.data.to.GameTO;
import com.zennomex.xarcade.quanhuangjiuba.download.FileHelper;
import com.zennomex.xarcade.quanhuangjiuba.ui.MainActivity;
import com.zennomex.xarcade.quanhuangjiuba.ui.widget.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Downloads, their progress and completion, starting a game, the upgrade and the "more" apk (J2 to J5). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { DownloadManagerShadow.class, DownloadManagerShadow.RequestShadow.class })
public class ArcadeManagerTest implements Constants {
    // Served by the "/game/" context, which HttpServer also matches for longer paths such as
    // /game/cnt?id=7 and /game/startlog.
    private static final String REPLY = "{\"CLZ\":\"SimpleReplyTO\",\"CODE\":\"0\"}";

    private final List<String> events = new ArrayList<String>();
    private XArcadeApp app;
    private ShadowDownloadManager downloads;
    private TestSupport.Server server;
    private ArcadeManager manager;

    @Before
    public void setUp() throws Exception {
        // Runs before getInstance below, so each test gets a new manager and database.
        TestSupport.resetSingletons();
        app = XArcadeApp.get();
        // After the dummy enqueue below, each test's first real download has id 1. getRequest(1),
        // complete(1) and the my_downloads/1 uri all rely on that.
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        downloads = shadowOf(dm);
        // a device numbers its downloads from 1, Robolectric from 0
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://downloads.example/none")));
        server = new TestSupport.Server();
        server.answer("/game/", 200, REPLY);
        // From here on, plain-HTTP requests with example hosts go to this server, which is how
        // hits counts them.
        server.useAsProxy();
        manager = ArcadeManager.getInstance();
        manager.registerOnDownloadStatusChangedLinstener(new ArcadeManager.OnDownloadStatusChangedLinstener() {
            public void onDownloadingAdded(long gid) { events.add("downloading " + gid); }
            public void onDownloadedAdded(long gid) { events.add("downloaded " + gid); }
            public void onDownloadedDeleted(long gid) { events.add("deleted " + gid); }
            public void onDownloadingFailed(long gid) { events.add("failed " + gid); }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GameTO game(long id) {
        GameTO to = new GameTO();
        to.id = id;
        to.name = "game" + id;
        // The tests expect the saved file as game<id>.zip, not the URL's own name game<id>_3.zip.
        to.downUrl = "http://downloads.example/roms/game" + id + "_3.zip";
        to.cntUrl = "http://api.arcade-service.example/game/cnt?id=" + id;
        to.fileSize = 200;
        to.num_by_button = 6;
        to.dplusx = 1;
        return to;
    }

    // Sends completion as a device would, then idles the main looper so the manager's receiver has
    // handled it before the next assert.
    private void complete(long did) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, did));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertInstallerOpened(String fileName) {
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File(FileHelper.getDefaultDIR(), fileName)), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void downloadsAGameIntoTheLibrary() throws Exception {
        GameTO to = game(7);
        assertTrue(manager.download(to));

        DownloadManager.Request request = downloads.getRequest(1);
        assertEquals(Uri.parse(to.downUrl), shadowOf(request).getUri());
        assertEquals(Uri.fromFile(new File(FileHelper.getDefaultDIR(), "game7.zip")), shadowOf(request).getDestination());
        assertEquals(Arrays.asList("downloading 7"), events);
        // Adding a download also requests the game's count URL once, through the proxy.
        TestSupport.await(() -> server.hits("/game/cnt?id=7") == 1);
        // A game that is already downloading is refused.
        assertFalse(manager.download(to));

        complete(1);
        assertTrue(manager.IsDownloaded(7));
        assertEquals(7, manager.getDownlaodedTOs().get(0).id);
        assertEquals(Arrays.asList("downloading 7", "downloaded 7"), events);
    }

    @Test
    public void followsAndCancelsADownload() {
        manager.download(game(8));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(1));
        // 100 of 400 bytes gives 25. With total size -1, which DownloadManager uses for an unknown
        // size, the manager's answer is 50, as asserted below.
        request.setTotalSize(400);
        request.setBytesSoFar(100);
        assertEquals(25, manager.getProgress(8));
        request.setTotalSize(-1);
        assertEquals(50, manager.getProgress(8));

        int[] progress = { -1 };
        manager.setOnProgressChangedLinstener(8, p -> progress[0] = p);
        // A change on this download's content uri is what makes the manager read progress again
        // and call the listener. idle runs that on the main looper.
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/1"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, progress[0]);

        // Removing cancels the DownloadManager request, makes getProgress return -1 and sends a
        // failed event.
        manager.removeDownload(8);
        assertNull(downloads.getRequest(1));
        assertEquals(-1, manager.getProgress(8));
        assertEquals(Arrays.asList("downloading 8", "failed 8"), events);
    }

    @Test
    public void refusesASixthDownloadAndDownloadsWithoutNetwork() {
        for (int id = 1; id <= 5; id++) {
            assertTrue(manager.download(game(id)));
        }
        // The limit is five downloads at once; a sixth is refused with the max-count toast.
        assertFalse(manager.download(game(6)));
        assertEquals(app.getString(R.string.toast_download_out_max_cnt), ShadowToast.getTextOfLatestToast());

        // After a slot is freed, game 6 is still refused, now only because there is no active
        // network, and it is not left marked as downloading.
        manager.removeDownload(1);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(manager.download(game(6)));
        assertEquals(app.getString(R.string.toast_net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isDownloading(6));
    }

    @Test
    public void startsADownloadedGameAndCountsItsStarts() throws Exception {
        GameTO to = game(9);
        // Creates an empty game9.zip in the download directory and records game 9 as downloaded
        // before starting it.
        FileHelper.getDefaultDIR().mkdirs();
        new File(FileHelper.getDefaultDIR(), "game9.zip").createNewFile();
        manager.addDownloadedTO(to);
        // Setting up MainActivity starts the bundled game, which logs one start at /game/startlog.
        // The next line takes that game's activity off the queue so the following read gets game
        // 9.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.await(() -> server.hits("/game/startlog") == 1);
        shadowOf(activity).getNextStartedActivityForResult();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View bundledGameView = content.getChildAt(0);

        // Starting game 9 replaces the content with a new LoadingView and starts the emulator for
        // a result. The intent carries the ROM name, the button count, and dplusx as BPLUSX.
        assertTrue(manager.startGame(to));
        assertTrue(content.getChildAt(0) instanceof LoadingView);
        assertNotSame(bundledGameView, content.getChildAt(0));
        Intent game = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("game9.zip", game.getStringExtra("ROM_NAME"));
        assertEquals(6, game.getIntExtra("NUM_OF_BUTTON", 0));
        assertEquals(1, game.getIntExtra("BPLUSX", 0));
        // After a second start, game 9's stored start count reaches 2. The startlog hits stay at
        // the bundled game's 1, and the sleep gives a late request time to appear.
        manager.startGame(to);
        TestSupport.await(() -> Integer.valueOf(2).equals(DatabaseUtil.getInstance(app).getStartCntMap().get(9L)));
        Thread.sleep(200);
        assertEquals(1, server.hits("/game/startlog"));

        assertFalse(manager.startGame(game(10)));
        assertEquals(app.getString(R.string.toast_game_unexists), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradesToTheCheckedVersion() throws Exception {
        // MainActivity saves these URLs only when this version is above VERSION_CODE.
        server.answer("/upgrade", 200, "{\"CLZ\":\"UpgradeTO\",\"VC\":101,\"DOWN_URL\":\"http://downloads.example/new.apk\","
                + "\"URL\":\"http://apps.arcade-service.example/upgrade/cnt\"}");
        Robolectric.buildActivity(MainActivity.class).setup();
        PreferenceUtil pu = PreferenceUtil.getInstance(app);
        TestSupport.await(() -> pu.getString(KEY_NEW_VERSION_URL, null) != null);
        // Drops the bundled game's start, so assertInstallerOpened reads the installer intent.
        shadowOf(app).clearNextStartedActivities();

        // upgrade downloads the saved apk URL as request 1 and requests its count URL. Completion
        // opens the installer and stores VERSION_CODE under KEY_TO_NEW_VERSION_CODE.
        manager.upgrade();
        assertEquals(app.getString(R.string.toast_upgrading), ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse("http://downloads.example/new.apk"), shadowOf(downloads.getRequest(1)).getUri());
        TestSupport.await(() -> server.hits("/upgrade/cnt") == 1);

        complete(1);
        assertInstallerOpened(UPGRADE_FILE_NAME);
        assertEquals(VERSION_CODE, app.getSharedPreferences(app.getPackageName(), 0).getInt(KEY_TO_NEW_VERSION_CODE, 0));
    }

    @Test
    public void refusesToUpgradeWithoutAVersionOrNetwork() {
        // With no saved version URL, upgrade shows the upgrading toast but enqueues nothing; the
        // count stays at setUp's dummy download.
        manager.upgrade();
        assertEquals(app.getString(R.string.toast_upgrading), ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.getRequestCount());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        manager.upgrade();
        assertEquals(app.getString(R.string.toast_net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installsTheMoreApkWhenDownloaded() {
        // Set in advance, so the test can see completion of the "more" download clear it.
        DialogHelper.mMoreDownloadingDialog = new Dialog(app);
        assertTrue(manager.downloadMore());
        assertEquals("https", shadowOf(downloads.getRequest(1)).getUri().getScheme());

        complete(1);
        assertNull(DialogHelper.mMoreDownloadingDialog);
        assertInstallerOpened(TO_MORE_NAME);
    }
}
