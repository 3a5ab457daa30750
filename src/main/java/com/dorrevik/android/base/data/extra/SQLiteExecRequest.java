/*
 * Describes an insert, update or delete on a database identified by an open-helper class name. It
 * only carries the arguments, which an executor registered under this class's simple name reads
 * through the getters. The URI combines a fixed database scheme, the helper name as authority and
 * the table as path, so getUrl names the target in logs.
 */
package com.dorrevik.android.base.data.extra;

import android.content.ContentValues;
import android.net.Uri;

import com.dorrevik.android.base.AsyncObserver;
import com.dorrevik.android.base.Contract;
import com.dorrevik.android.base.data.Request;

/**
 * 在注册的SQLiteOpenHelper上执行的写操作，结果为行id或影响的行数
 */
public class SQLiteExecRequest<D> extends Request<D, Long> {

    public enum Op {
        INSERT, UPDATE, DELETE
    }

    private final String mSQLiteOpenHelperClz;
    private final Op mOp;
    private final String mTableName;
    private final String mNullColumnHack;
    private final ContentValues mContentValues;
    private final String mWhere;
    private final String[] mWhereArgs;
    private final int mConflictAlgorithm;

    /**
     * @param conflictAlgorithm SQLiteDatabase.CONFLICT_*，0为不指定
     */
    public SQLiteExecRequest(String sqliteOpenHelperClz, Op op, String tableName, String nullColumnHack,
            ContentValues contentValues, String where, String[] whereArgs, int conflictAlgorithm,
            AsyncObserver<D, Throwable> observer) {
        // The URI has to be built inline because it is the argument to super, which must run
        // before any field is assigned.
        super(new Uri.Builder().scheme(Contract.URI_DB_SCHEME).authority(sqliteOpenHelperClz)
                .path(tableName).build(), observer);
        mSQLiteOpenHelperClz = sqliteOpenHelperClz;
        mOp = op;
        mTableName = tableName;
        mNullColumnHack = nullColumnHack;
        mContentValues = contentValues;
        mWhere = where;
        mWhereArgs = whereArgs;
        mConflictAlgorithm = conflictAlgorithm;
    }

    public String getSQLiteOpenHelperClz() {
        return mSQLiteOpenHelperClz;
    }

    public Op getOp() {
        return mOp;
    }

    public String getTableName() {
        return mTableName;
    }

    public String getNullColumnHack() {
        return mNullColumnHack;
    }

    public ContentValues getContentValues() {
        return mContentValues;
    }

    public String getWhere() {
        return mWhere;
    }

    public String[] getWhereArgs() {
        return mWhereArgs;
    }

    public int getmConflictAlgorithm() {
        return mConflictAlgorithm;
    }
}
