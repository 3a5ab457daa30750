/*
 * Opens the local SQLite database at schema version 2 and defines two tables keyed by the game id
 * column: the main game table with counters, links, description and snapshot text, and a smaller
 * table of hidden games. A fresh install runs onCreate and gets both tables. A database at a lower
 * version runs onUpgrade, which adds only the hidden-game table and leaves existing game rows
 * untouched. Column names come from GameColumns, so a rename there changes the SQL built here.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = ".arcade.db";
    public static final String TABLE_GAME_TABLE_NAME = "arcade";
    public static final String TABLE_HIDE_GAME_TABLE_NAME = "hidegame";
    
    public DBHelper(Context context){
        // The version number 2 passed here is what makes SQLiteOpenHelper call onUpgrade for
        // databases created at a lower version.
        super(context, DB_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder appStr = new StringBuilder();
        appStr.append("create table ").append(TABLE_GAME_TABLE_NAME).append(" (");
        appStr.append(GameColumns.ID).append(" Long primary key,");//id
        appStr.append(GameColumns.FILE_SIZE).append(" Long,");//file_size
        appStr.append(GameColumns.DPLUSX).append(" integer,");//dplusx
        appStr.append(GameColumns.INDEX).append(" integer,");//index
        appStr.append(GameColumns.NAME).append(" varchar(50),");//name
        appStr.append(GameColumns.START_CNT).append(" integer,");//start_cnt
        appStr.append(GameColumns.ALL_START_CNT).append(" integer,");//ALL_START_CNT
        appStr.append(GameColumns.ICON).append(" varchar(100),");//icon
        appStr.append(GameColumns.LANGUAGE).append(" varchar(20),");//language
        appStr.append(GameColumns.NUM_BY_BUTTON).append(" integer,");//num_by_button
        appStr.append(GameColumns.URL).append(" varchar(200),");//url
        appStr.append(GameColumns.CNT_URL).append(" varchar(200),");//CNT_URL
        appStr.append(GameColumns.DESC).append(" text,");
        appStr.append(GameColumns.SANAPSHONT).append(" text,");
        appStr.append(GameColumns.CATEGORY_NAME).append(" varchar(20)");//category
        appStr.append(");");
        db.execSQL(appStr.toString());
        
        createHideGameTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
        // Runs the same statement whatever oldVersion is; since "create table" has no "if not
        // exists", this holds only for databases that do not yet have the hidden table.
        createHideGameTable(db);
    }
    
    /**
     * The hidden table keeps only id, file size, name, icon and description, matching
     * sHideGameAllColumns and parserHideGameTO in DatabaseUtil.
     */
    private void createHideGameTable(SQLiteDatabase db)
    {
        StringBuilder appStr = new StringBuilder();
        appStr.append("create table ").append(TABLE_HIDE_GAME_TABLE_NAME).append(" (");
        appStr.append(GameColumns.ID).append(" Long primary key,");//id
        appStr.append(GameColumns.FILE_SIZE).append(" Long,");//file_size
        appStr.append(GameColumns.NAME).append(" varchar(50),");//name
        appStr.append(GameColumns.ICON).append(" varchar(100),");//icon
        appStr.append(GameColumns.DESC).append(" text");//desc
        appStr.append(");");
        db.execSQL(appStr.toString());
    }

}
