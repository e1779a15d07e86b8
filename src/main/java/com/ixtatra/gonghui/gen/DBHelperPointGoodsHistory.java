package com.ixtatra.gonghui.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the goods_history table (points-goods searches): an autoincrement id (newest searches have
 * the largest) and the searched text.
 */
public class DBHelperPointGoodsHistory extends SQLiteOpenHelper {

    public DBHelperPointGoodsHistory(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Same layout as search_history under another table name. The text is not unique, so
        // repeats are kept unless the caller checks.
        sqLiteDatabase.execSQL("create table goods_history(id integer primary key autoincrement,history text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        // NO USE
    }
}
