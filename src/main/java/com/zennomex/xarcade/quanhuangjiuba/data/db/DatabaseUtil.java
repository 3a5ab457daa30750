/*
 * Keeps one process-wide instance around the SQLite helper and maps GameTO objects to and from the
 * game and hidden-game tables. The generic insert, update, get and delete methods each lock on the
 * helper, open the database and catch exceptions, returning 0, 0, null or 0. The game-specific
 * methods build ContentValues or where clauses and call those generic methods. Cursors from get
 * stay open, so the list and lookup methods here close them in finally blocks.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennomex.xarcade.quanhuangjiuba.data.to.GameTO;
import com.zennomex.xarcade.quanhuangjiuba.util.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zennomex.xarcade.quanhuangjiuba.data.db.DBHelper.TABLE_GAME_TABLE_NAME;
import static com.zennomex.xarcade.quanhuangjiuba.data.db.DBHelper.TABLE_HIDE_GAME_TABLE_NAME;

public class DatabaseUtil implements GameColumns {

	private static DatabaseUtil instance;

	private DBHelper mDbHelper;

	/**
	 * Array order fixes the cursor indexes read in parserGameTO (position 8 is INDEX, 12 is
	 * SANAPSHONT), so the array and the parser must change together; the start counters are not
	 * read here.
	 */
	private final static String[] sGameAllColumns = { ID, NAME, ICON, CATEGORY_NAME, FILE_SIZE, NUM_BY_BUTTON, DPLUSX, LANGUAGE, INDEX, URL, CNT_URL, DESC, SANAPSHONT };
	private final static String[] sHideGameAllColumns = { ID, NAME, ICON, FILE_SIZE, DESC };

	/**
	 * Synchronized so concurrent first calls create one instance; the context only matters on the
	 * first call.
	 */
	public static synchronized DatabaseUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseUtil(context);
		}
		return instance;
	}

	private DatabaseUtil(Context context) {
		mDbHelper = new DBHelper(context);
	}

	public static void destory() {
		if (instance != null)
			instance.onDestory();
	}

	public void onDestory() {
		// Clearing instance first makes the next getInstance build a fresh helper; this object
		// keeps a null helper, so its generic methods return 0 or null afterwards.
		instance = null;
		if (mDbHelper != null) {
			mDbHelper.close();
			mDbHelper = null;
		}
	}

	public long insert(String tableName, ContentValues contentValues) {
		if (mDbHelper != null) {
			synchronized (mDbHelper) {
				try {
					SQLiteDatabase sd = mDbHelper.getWritableDatabase();
					// SQLite returns the new row id, or -1 when the insert fails, for example on a
					// duplicate id; 0 comes only from a missing helper or an exception.
					long row = sd.insert(tableName, null, contentValues);
					return row;
				} catch (Exception e) {
					LOG.Exception("insert", e);
				}
			}
		}
		return 0;
	}

	public int update(String tableName, ContentValues contentValues, String where, String[] whereArgs) {
		if (mDbHelper != null) {

			synchronized (mDbHelper) {
				try {
					SQLiteDatabase sd = mDbHelper.getWritableDatabase();
					return sd.update(tableName, contentValues, where, whereArgs);
				} catch (Exception e) {
					LOG.Exception("update", e);
				}
			}
		}
		return 0;
	}

	public Cursor get(String tableName, String columns[], String where, String[] whereArgs, String order) {
		Cursor cursor = null;
		if (mDbHelper == null) {
			return cursor;
		}

		synchronized (mDbHelper) {
			try {
				SQLiteDatabase db = mDbHelper.getReadableDatabase();
				// The lock covers only opening and querying; the caller reads and closes the
				// cursor afterwards.
				cursor = db.query(tableName, columns, where, whereArgs, null, null, order);
				return cursor;
			} catch (Exception e) {
			}
		}
		return null;
	}

	public int delete(String tableName, String where, String[] whereArgs) {
		int count = 0;
		if (mDbHelper == null) {
			return count;
		}
		synchronized (mDbHelper) {
			try {
				SQLiteDatabase sd = mDbHelper.getWritableDatabase();
				count = sd.delete(tableName, where, whereArgs);
			} catch (Exception e) {
			}
		}
		return count;
	}

	public void addDownloadTO(GameTO to) {
		// The returned database is unused; the call opens the file first, running onCreate or
		// onUpgrade if needed.
		mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ID, to.id);
		values.put(NAME, to.name);
		values.put(ICON, to.icon);
		values.put(FILE_SIZE, to.fileSize);
		values.put(CATEGORY_NAME, to.category);
		values.put(NUM_BY_BUTTON, to.num_by_button);
		values.put(DPLUSX, to.dplusx);
		// New rows start with START_CNT and position at 0.
		values.put(START_CNT, 0);
		values.put(INDEX, 0);
		values.put(LANGUAGE, to.language);
		values.put(URL, to.downUrl);
		values.put(CNT_URL, to.cntUrl);
		values.put(DESC, to.desc);
		// Snapshot names are joined with commas, e.g. {"a.png","b.png"} becomes "a.png,b.png", and
		// parserGameTO splits them back, so a name containing a comma comes back as two entries.
		if (to.snapshontArr != null) {
			StringBuffer b = new StringBuffer();
			for (int i = 0; i < to.snapshontArr.length; i++) {
				String s = to.snapshontArr[i];
				b.append(s);
				if (i < to.snapshontArr.length - 1)
					b.append(",");
			}
			values.put(SANAPSHONT, b.toString());
		}

		insert(TABLE_GAME_TABLE_NAME, values);
	}

	public void removeDownloadTO(long id) {
		mDbHelper.getWritableDatabase();
		String where = ID + "=?";
		String[] whereArgs = { Long.toString(id) };
		delete(TABLE_GAME_TABLE_NAME, where, whereArgs);
	}

	public void updataIndex(long id, int index) {
		mDbHelper.getWritableDatabase();
		String where = ID + "=?";
		String[] whereArgs = { Long.toString(id) };

		ContentValues values = new ContentValues();
		values.put(INDEX, index);

		update(TABLE_GAME_TABLE_NAME, values, where, whereArgs);
	}

	public void onAddStartCnt(long id) {
		mDbHelper.getWritableDatabase();
		String where = ID + "=?";
		String[] whereArgs = { Long.toString(id) };
		String[] columns = { START_CNT, ALL_START_CNT };
		Cursor c = null;
		try {
			c = get(TABLE_GAME_TABLE_NAME, columns, where, whereArgs, null);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				ContentValues values = new ContentValues();

				// Read and write are separate locked calls; stored counts 3 and 10 become 4 and
				// 11.
				values.put(START_CNT, c.getInt(0) + 1);
				values.put(ALL_START_CNT, c.getInt(1) + 1);
				update(TABLE_GAME_TABLE_NAME, values, where, whereArgs);
			}
		} catch (Exception e) {
		}finally{
			if (c != null) {
				c.close();
			}		
		}

	}

	public void cleanStartCnt() {
		mDbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(START_CNT, 0);

		// A null where clause resets START_CNT on every row while ALL_START_CNT keeps its running
		// total.
		update(TABLE_GAME_TABLE_NAME, values, null, null);

	}

	public GameTO getGameTO(long id) {
		String where = ID + "=?";
		String[] whereArgs = { Long.toString(id) };
		Cursor c = null;
		try {
			// ID is the primary key, so at most one row matches and the order has no effect.
			c = get(TABLE_GAME_TABLE_NAME, sGameAllColumns, where, whereArgs, INDEX);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				return parserGameTO(c);
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	private GameTO parserGameTO(Cursor cursor) {
		GameTO to = new GameTO();
		to.id = cursor.getLong(0);
		to.name = cursor.getString(1);
		to.icon = cursor.getString(2);
		to.category = cursor.getString(3);
		to.fileSize = cursor.getLong(4);
		to.num_by_button = cursor.getInt(5);
		to.dplusx = cursor.getInt(6);
		to.language = cursor.getString(7);
		to.index = cursor.getInt(8);
		to.downUrl = cursor.getString(9);
		to.cntUrl = cursor.getString(10);
		to.desc = cursor.getString(11);
		String sanapshontStr = cursor.getString(12);
		if (sanapshontStr != null) {
			to.snapshontArr = sanapshontStr.split(",");
		}
		return to;
	}

	public List<GameTO> getDownlaodedTOs() {
		List<GameTO> list = new ArrayList<GameTO>();
		Cursor c = null;
		try {
			// Rows sort by position ascending, ties by total starts descending: two rows at
			// position 0 with totals 5 and 9 come out 9 then 5. A null cursor from get ends in the
			// catch, so the list comes back empty.
			c = get(TABLE_GAME_TABLE_NAME, sGameAllColumns, null, null, INDEX + "," + ALL_START_CNT + " DESC");
			c.moveToFirst();
			while (!c.isAfterLast()) {
				list.add(parserGameTO(c));
				c.moveToNext();
			}
		} catch (Exception e) {
		}finally{
			if (c != null) {
				c.close();
			}
		}		
		return list;
	}

	// 隐藏游戏相关
	public void addHideGameTO(GameTO to) {
		mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ID, to.id);
		values.put(NAME, to.name);
		values.put(ICON, to.icon);
		values.put(FILE_SIZE, to.fileSize);
		values.put(DESC, to.desc);
		// Writes only to the hidden table; any row for the same id in the game table stays.
		insert(TABLE_HIDE_GAME_TABLE_NAME, values);
	}

	public void removeHideGameTO(long id) {
		mDbHelper.getWritableDatabase();
		String where = ID + "=?";
		String[] whereArgs = { Long.toString(id) };
		delete(TABLE_HIDE_GAME_TABLE_NAME, where, whereArgs);
	}

	public List<GameTO> getHideDownlaodedTOs() {
		List<GameTO> list = new ArrayList<GameTO>();
		Cursor c = null;
		try {
			c = get(TABLE_HIDE_GAME_TABLE_NAME, sHideGameAllColumns, null, null, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				list.add(parserHideGameTO(c));
				c.moveToNext();
			}
		} catch (Exception e) {
		}finally{
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	private GameTO parserHideGameTO(Cursor cursor) {
		GameTO to = new GameTO();
		to.id = cursor.getLong(0);
		to.name = cursor.getString(1);
		to.icon = cursor.getString(2);
		to.fileSize = cursor.getLong(3);
		to.desc = cursor.getString(4);
		return to;
	}

	/**
	 * 得到带有启动次数的gama缓存map，key为id
	 */
	public Map<Long, Integer> getStartCntMap() {
		mDbHelper.getWritableDatabase();
		Map<Long, Integer> map = new HashMap<Long, Integer>();
		String[] columns = { ID, START_CNT };
		// Only rows with a positive START_CNT enter the map, so after cleanStartCnt it stays empty
		// until onAddStartCnt runs again.
		String where = START_CNT + ">0";
		Cursor c = null;
		try {
			c = get(TABLE_GAME_TABLE_NAME, columns, where, null, null);
			c.moveToFirst();

			while (!c.isAfterLast()) {
				map.put(c.getLong(0), c.getInt(1));
				c.moveToNext();
			}
		} catch (Exception e) {

		}finally{
			if (c != null) {
				c.close();
			}
		}

		return map;
	}

}
