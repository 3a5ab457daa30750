/*
 * Robolectric test of SQLiteExecRequestExecutor running insert, update and delete requests on the
 * game table of the app's DBHelper, which the request names by class name. The test also covers an
 * unknown helper name. The exec helper returns the response's error if there is one, else its
 * result, so one assert can check either.
 */
package com.dorrevik.android.base.data.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrevik.android.base.data.extra.SQLiteExecRequest.Op;
import com.dorrevik.android.base.exception.DALException;
import com.zennomex.xarcade.quanhuangjiuba.XArcadeApp;
import com.zennomex.xarcade.quanhuangjiuba.data.db.DBHelper;
import com.zennomex.xarcade.quanhuangjiuba.data.db.GameColumns;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SQL writes on a registered SQLiteOpenHelper (L2). */
@RunWith(RobolectricTestRunner.class)
public class SQLiteExecRequestExecutorTest {
    private static final String HELPER = DBHelper.class.getName();

    private static ContentValues game(long id, String name) {
        ContentValues values = new ContentValues();
        values.put(GameColumns.ID, id);
        values.put(GameColumns.NAME, name);
        return values;
    }

    private static Object exec(SQLiteExecRequestExecutor executor, String helper, Op op, ContentValues values,
            String where, int conflictAlgorithm) throws DALException {
        SQLiteExecRequest<Object> request = new SQLiteExecRequest<Object>(helper, op, DBHelper.TABLE_GAME_TABLE_NAME,
                null, values, where, null, conflictAlgorithm, null);
        com.dorrevik.android.base.data.Response<Object> response = executor.exec(request);
        return response.getError() != null ? response.getError() : response.getResult();
    }

    @Test
    public void insertsUpdatesAndDeletes() throws Exception {
        SQLiteExecRequestExecutor executor = new SQLiteExecRequestExecutor(
                Collections.<SQLiteOpenHelper>singletonList(new DBHelper(XArcadeApp.get())), null, null);

        // Row ids are checked here. The first insert gets 1, and inserting id 5 again with
        // CONFLICT_IGNORE is skipped and returns -1, so the id is unique. CONFLICT_REPLACE drops
        // the old row and inserts rowid 2, and game 6 then gets rowid 3.
        assertEquals(1L, exec(executor, HELPER, Op.INSERT, game(5, "a"), null, 0));
        assertEquals(-1L, exec(executor, HELPER, Op.INSERT, game(5, "b"), null, SQLiteDatabase.CONFLICT_IGNORE));
        assertEquals(2L, exec(executor, HELPER, Op.INSERT, game(5, "c"), null, SQLiteDatabase.CONFLICT_REPLACE));
        assertEquals(3L, exec(executor, HELPER, Op.INSERT, game(6, "d"), null, 0));
        // Updates return changed-row counts. Without a where clause both rows would take id 7;
        // with CONFLICT_IGNORE the second would duplicate it and is skipped, giving 1. "gid=6"
        // then moves game 6 to 8, and "gid>0" deletes both remaining rows.
        assertEquals(1L, exec(executor, HELPER, Op.UPDATE, game(7, "e"), null, SQLiteDatabase.CONFLICT_IGNORE));
        assertEquals(1L, exec(executor, HELPER, Op.UPDATE, game(8, "f"), "gid=6", 0));
        assertEquals(2L, exec(executor, HELPER, Op.DELETE, null, "gid>0", 0));
        // A helper name not in the executor's list is reported as a DALException.
        assertTrue(exec(executor, "no.such.Helper", Op.DELETE, null, null, 0) instanceof DALException);
    }
}
