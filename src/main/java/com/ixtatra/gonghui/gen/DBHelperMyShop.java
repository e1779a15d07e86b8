/*
 * Opens the SQLite database that holds the my_shop table, which MyShopDao reads and writes.
 * onCreate runs when the database file is first made and lays out an autoincrement id plus 32 text
 * columns. onUpgrade is empty, so a higher version leaves the existing schema unchanged.
 */
package com.ixtatra.gonghui.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperMyShop extends SQLiteOpenHelper {

    public DBHelperMyShop(Context context, String name, int version) {
        // A null CursorFactory means the default cursor is used.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The increasing autoincrement id is what MyShopDao sorts on to list the newest rows
        // first.
        sqLiteDatabase.execSQL("create table my_shop(id integer primary key autoincrement," +
                "sellId text,difdiscount text,distance text,city text,qrcode text,consume text,firstcate text," +
                "sales text,score text,preinfo text,memdiscount text,orgimgadd text,orgname text," +
                "contact text,bustime text,pics text,address text,buscent text,orgcode text," +
                "xiaofei text,orginfo text,statu text,serphone text,face text,phone text," +
                "twocate text,grid text,district text,moddiscount text,name text,information text,orgimg text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        // NO USE
    }
}
