package com.ixtatra.gonghui.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the goods_gwc (shopping cart) table; rows get an autoincrement id, every other column is
 * text, the count included.
 */
public class DBHelperGoodsGWC extends SQLiteOpenHelper {

    public DBHelperGoodsGWC(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // count is text, so arithmetic needs parsing, and text ordering puts "10" before "9".
        sqLiteDatabase.execSQL("create table goods_gwc(id integer primary key autoincrement," +
                "goodsId text,shopname text,goodsname text,actualprice text,count text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        // NO USE
    }
}
