/*
 * Runs ResourcePaginatedList and AsyncModel against a local HTTP server set as the proxy, so
 * requests to the API host reach handlers that the tests register. Every callback, success or
 * failure, appends to the shared results list. Each test waits until that list reaches the count
 * it expects, then asserts on the items, the recorded request lines and the hit counts. A fresh
 * server is started before each test and stopped after it.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.dorrevik.android.base.data.AsyncCallback;
import com.dorrevik.android.base.exception.ParserException;
import com.zennomex.xarcade.quanhuangjiuba.ArcadeManager;
import com.zennomex.xarcade.quanhuangjiuba.TestSupport;
import com.zennomex.xarcade.quanhuangjiuba.XArcadeApp;
import com.zennomex.xarcade.quanhuangjiuba.data.UriUtil;
import com.zennomex.xarcade.quanhuangjiuba.data.to.GameTO;
import com.zennomex.xarcade.quanhuangjiuba.data.to.ResTO;
import com.zennomex.xarcade.quanhuangjiuba.data.to.UpgradeTO;
import com.zennomex.xarcade.quanhuangjiuba.download.FileHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's catalogue through the app's models and its request queue (J7). */
@RunWith(RobolectricTestRunner.class)
public class ResourcePaginatedListTest {
    /**
     * CLZ names the class the reply is parsed into; VC and DOWN_URL are expected in UpgradeTO's
     * newVersion and url.
     */
    private static final String UPGRADE = "{\"CLZ\":\"UpgradeTO\",\"VC\":101,\"DOWN_URL\":\"http://downloads.example/a.apk\"}";

    /**
     * Filled by the network callbacks and read by the await conditions, this list is how the tests
     * learn that a load has finished.
     */
    private final List<Object> results = new ArrayList<Object>();
    private TestSupport.Server server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server = new TestSupport.Server();
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * One GameTO in JSON, with its download URL nested under PKG.
     */
    private static String game(int id, String downUrl) {
        return "{\"CLZ\":\"GameTO\",\"ID\":" + id + ",\"NAME\":\"game" + id + "\",\"PKG\":{\"DOWN_URL\":\"" + downUrl + "\"}}";
    }

    private <T> AsyncCallback<T> callback() {
        return new AsyncCallback<T>() {
            public void onSuccess(T data) { results.add(data); }
            public void onFailure(Throwable e) { results.add(e); }
        };
    }

    private static List<Long> ids(List<?> items) {
        List<Long> ids = new ArrayList<Long>();
        for (Object item : items) {
            ids.add(((GameTO) item).id);
        }
        return ids;
    }

    @Test
    public void loadsTheCataloguePageByPage() throws Exception {
        // An empty mslug.zip in the default download directory makes game 3, whose URL ends in
        // mslug_2.zip, count as downloaded, while game 1's kof98.zip has no file.
        new File(FileHelper.getDefaultDIR(), "mslug.zip").getParentFile().mkdirs();
        new File(FileHelper.getDefaultDIR(), "mslug.zip").createNewFile();
        // The handler tells pages apart by the query: pn=1 gets games 1 and 2, and any other page
        // gets game 3 and an AdvTO entry.
        server.handle("/game/more", exchange -> TestSupport.Server.send(exchange, 200,
                (exchange.getRequestURI().getQuery().contains("pn=1&")
                        ? "[" + game(1, "http://d.example/kof98.zip") + "," + game(2, "") + "]"
                        : "[" + game(3, "http://d.example/mslug_2.zip") + ",{\"CLZ\":\"AdvTO\"}]").getBytes(StandardCharsets.UTF_8)));

        ResourcePaginatedList list = new ResourcePaginatedList(UriUtil.getMoreGameListUri(1, 2), true);
        list.setCallback(this.<List<ResTO>>callback());
        list.loadNextPage();
        // One loadNextPage call is expected to bring two callbacks and two requests, the second
        // for pn=2; the AdvTO entry is kept out of the items, and hasMore ends false.
        TestSupport.await(() -> results.size() == 2);

        assertEquals(List.of(1L, 2L, 3L), ids(list.getItems()));
        assertFalse(list.hasMore());
        String head = XArcadeApp.get().getHeadValue();
        assertEquals(List.of("GET http://api.arcade-service.example/game/more?&pn=1&ps=2&sort=2  HEAD=" + head,
                "GET http://api.arcade-service.example/game/more?&pn=2&ps=2&sort=2  HEAD=" + head), server.requests);
        assertTrue(ArcadeManager.getInstance().IsDownloaded(3));
        assertFalse(ArcadeManager.getInstance().IsDownloaded(1));
    }

    @Test
    public void searchesWithPostParams() throws Exception {
        server.answer("/game/search", 200, "[" + game(1, "") + "]");

        // The keyword goes into the URI query and the map is sent as POST parameters; both appear
        // percent-encoded as UTF-8 in the recorded request, with pn=1 and ps=1000.
        ResourcePaginatedList list = new ResourcePaginatedList(UriUtil.getSearchUri("kof 拳皇"),
                Collections.singletonMap("k", "拳皇"), false);
        list.setCallback(this.<List<ResTO>>callback());
        list.loadNextPage();
        TestSupport.await(() -> results.size() == 1);

        assertEquals(List.of(1L), ids(list.getItems()));
        assertTrue(server.requests.get(0), server.requests.get(0).startsWith(
                "POST http://api.arcade-service.example/game/search?&k=kof%20%E6%8B%B3%E7%9A%87&pn=1&ps=1000 k=%E6%8B%B3%E7%9A%87 "));
    }

    @Test
    public void loadsOneObjectFromARelativeUriAndFromCacheWhenTheServerFails() throws Exception {
        // A one-element array lets the lambda count handler calls; the first call answers 200 and
        // every later one answers 500.
        int[] calls = { 0 };
        server.handle("/upgrade", exchange -> TestSupport.Server.send(exchange, calls[0]++ == 0 ? 200 : 500,
                UPGRADE.getBytes(StandardCharsets.UTF_8)));

        // The relative Uri "upgrade" is resolved against the API host, as the first recorded
        // request shows.
        new AsyncModel<UpgradeTO>(XArcadeApp.get(), Uri.parse("upgrade"), this.<UpgradeTO>callback()).startLoad();
        TestSupport.await(() -> results.size() == 1);
        new AsyncModel<UpgradeTO>(XArcadeApp.get(), Uri.parse("upgrade"), this.<UpgradeTO>callback()).startLoad();
        TestSupport.await(() -> results.size() == 2);

        for (Object result : results) {
            assertEquals(101, ((UpgradeTO) result).newVersion);
            assertEquals("http://downloads.example/a.apk", ((UpgradeTO) result).url);
        }
        // The two loads make three calls in total with only one success, yet both callbacks hold
        // the same parsed UpgradeTO, so the second result must come from the cached reply.
        assertEquals(3, calls[0]);
        assertTrue(server.requests.get(0).startsWith("GET http://api.arcade-service.example/upgrade "));
    }

    @Test
    public void failuresReachTheCallback() throws Exception {
        server.answer("/game/more", 500, "");
        server.answer("/html", 200, "<html></html>");
        server.answer("/unknown", 200, "{\"CLZ\":\"AdvTO\"}");

        ResourcePaginatedList list = new ResourcePaginatedList(UriUtil.getMoreGameListUri(1, 20), false);
        list.setCallback(this.<List<ResTO>>callback());
        list.loadNextPage();
        // Two of the three failures are expected to be ParserException; the list load against the
        // 500 reply leaves no items and hits /game/more twice.
        new AsyncModel<UpgradeTO>(XArcadeApp.get(), Uri.parse("html"), this.<UpgradeTO>callback()).startLoad();
        new AsyncModel<UpgradeTO>(XArcadeApp.get(), Uri.parse("unknown"), this.<UpgradeTO>callback()).startLoad();
        TestSupport.await(() -> results.size() == 3);

        int parserFailures = 0;
        for (Object result : results) {
            parserFailures += result instanceof ParserException ? 1 : 0;
        }
        assertEquals(2, parserFailures);
        assertTrue(list.getItems().isEmpty());
        assertEquals(2, server.hits("/game/more"));
    }
}
