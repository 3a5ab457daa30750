/*
 * Exercises DatabaseUtil as the store of downloaded and hidden games: adding them, ordering them
 * by start counts, reading them back, removing them, and opening over a database of an older
 * version. Singletons are reset before each test so that getInstance is not handed an instance
 * left by an earlier test.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.zennomex.xarcade.quanhuangjiuba.TestSupport;
import com.zennomex.xarcade.quanhuangjiuba.XArcadeApp;
import com.zennomex.xarcade.quanhuangjiuba.data.to.GameTO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local game library (J6). */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    /**
     * Fields follow the id so stored values can be checked by arithmetic: game(5) has fileSize 500
     * and a downUrl ending in game5.zip.
     */
    private static GameTO game(long id) {
        GameTO to = new GameTO();
        to.id = id;
        to.name = "game" + id;
        to.downUrl = "http://d.example/game" + id + ".zip";
        to.fileSize = id * 100;
        to.num_by_button = 4;
        to.dplusx = 1;
        return to;
    }

    private static List<Long> ids(List<GameTO> list) {
        List<Long> ids = new ArrayList<Long>();
        for (GameTO to : list) {
            ids.add(to.id);
        }
        return ids;
    }

    @Test
    public void keepsDownloadedGamesInOrderWithTheirStarts() {
        DatabaseUtil db = DatabaseUtil.getInstance(XArcadeApp.get());
        GameTO second = game(2);
        second.snapshontArr = new String[] { "a.png", "b.png" };
        db.addDownloadTO(game(1));
        db.addDownloadTO(second);
        db.addDownloadTO(game(3));

        // Game 2 is started twice and game 3 once, and the list is then expected in the order 2,
        // 3, 1; game 1, never started, has no entry in the start-count map.
        db.onAddStartCnt(2);
        db.onAddStartCnt(2);
        db.onAddStartCnt(3);
        assertEquals(List.of(2L, 3L, 1L), ids(db.getDownlaodedTOs()));
        assertEquals(Map.of(2L, 2, 3L, 1), db.getStartCntMap());
        db.cleanStartCnt();
        assertEquals(Map.of(), db.getStartCntMap());
        // After the counts are cleared, moving game 1 by -1 is expected to bring it to the front,
        // giving 1, 2, 3.
        db.updataIndex(1, -1);
        assertEquals(List.of(1L, 2L, 3L), ids(db.getDownlaodedTOs()));

        GameTO stored = db.getGameTO(2);
        assertEquals("game2", stored.name);
        assertEquals(200, stored.fileSize);
        assertEquals(second.downUrl, stored.downUrl);
        assertEquals(1, stored.dplusx);
        assertArrayEquals(second.snapshontArr, stored.snapshontArr);
        db.removeDownloadTO(2);
        assertNull(db.getGameTO(2));
    }

    @Test
    public void upgradesAVersion1DatabaseAndKeepsHiddenGames() {
        // A version-1 database holding only the arcade table is written at the app's database path
        // before DatabaseUtil opens it, so opening has to handle the existing file rather than
        // create a new one; the hidden games must still store and read back afterwards.
        File path = XArcadeApp.get().getDatabasePath(DBHelper.DB_NAME);
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("create table arcade (gid Long primary key, name varchar(50))");
        old.setVersion(1);
        old.close();

        DatabaseUtil db = DatabaseUtil.getInstance(XArcadeApp.get());
        db.addHideGameTO(game(4));
        db.addHideGameTO(game(5));
        db.removeHideGameTO(4);
        List<GameTO> hidden = db.getHideDownlaodedTOs();
        assertEquals(List.of(5L), ids(hidden));
        assertEquals(500, hidden.get(0).fileSize);
    }
}
