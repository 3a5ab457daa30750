/*
 * Runs insert, update and delete requests against SQLite databases chosen for each request. The
 * constructor registers each open helper under its class name. exec then looks up the helper named
 * by the request, gets its writable database and runs the operation the request names. The result
 * goes back as a Response holding a Long, or as a Response holding a DALException when no helper
 * matches.
 */
package com.dorrevik.android.base.data.extra;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrevik.android.base.data.Cache;
import com.dorrevik.android.base.data.RawParser;
import com.dorrevik.android.base.data.Request;
import com.dorrevik.android.base.data.RequestExecutor;
import com.dorrevik.android.base.data.Response;
import com.dorrevik.android.base.exception.DALException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SQLiteExecRequestExecutor extends RequestExecutor<Object, Long> {

    /**
     * Keys are helper class names, so two helpers of the same class collide and the later one in
     * the list wins.
     */
    private final Map<String, SQLiteOpenHelper> sqlites = new ConcurrentHashMap<String, SQLiteOpenHelper>();

    protected SQLiteExecRequestExecutor(RawParser<Object, Long> rawParser, Cache cache) {
        super(rawParser, cache);
    }

    public SQLiteExecRequestExecutor(List<SQLiteOpenHelper> sqliteOpenHelpers, RawParser<Object, Long> rawParser, Cache cache) {
        this(rawParser, cache);
        for (SQLiteOpenHelper sqliteOpenHelper : sqliteOpenHelpers) {
            sqlites.put(sqliteOpenHelper.getClass().getName(), sqliteOpenHelper);
        }
    }

    @Override
    public Response<Object> exec(Request<Object, Long> r) throws DALException {

        // A request that is not a SQLiteExecRequest fails here with a ClassCastException.
        SQLiteExecRequest<Object> request = (SQLiteExecRequest<Object>) r;
        String sqliteOpenHelperClz = request.getSQLiteOpenHelperClz();
        SQLiteOpenHelper sqlite = sqlites.get(sqliteOpenHelperClz);
        Response<Object> response;
        if (sqlite == null) {
            String msg = "unexpect sqliteOpenHelperClz:" + sqliteOpenHelperClz;
            // An unknown helper name is reported inside the Response instead of being thrown.
            response = new Response<Object>(new DALException(msg));
        } else {
            SQLiteDatabase db = sqlite.getWritableDatabase();
            // Stays -1 for any operation not handled below; otherwise it holds the new row id from
            // an insert, or -1 if the insert fails, or the affected row count from an update or
            // delete.
            long ret = -1;
            int mConflictAlgorithm = request.getmConflictAlgorithm();
            switch (request.getOp()) {
                case INSERT:
                    // A conflict algorithm of 0 uses the plain call; any other value is passed to
                    // the WithOnConflict variant.
                    if (mConflictAlgorithm == 0) {
                        ret = db.insert(request.getTableName(), request.getNullColumnHack(), request.getContentValues());
                    } else {
                        ret = db.insertWithOnConflict(request.getTableName(), request.getNullColumnHack(), request.getContentValues(), mConflictAlgorithm);
                    }
                    break;
                case UPDATE:
                    if (mConflictAlgorithm == 0) {
                        ret = db.update(request.getTableName(), request.getContentValues(), request.getWhere(), request.getWhereArgs());
                    } else {
                        ret = db.updateWithOnConflict(request.getTableName(), request.getContentValues(), request.getWhere(), request.getWhereArgs(),
                                mConflictAlgorithm);
                    }
                    break;
                case DELETE:
                    ret = db.delete(request.getTableName(), request.getWhere(), request.getWhereArgs());
                    break;
                default:
                    break;
            }

            response = new Response<Object>(Long.valueOf(ret), false);
        }
        return response;
    }
}
