package com.ixtatra.gonghui.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtatra.gonghui.gen.java.DaoMaster;
import com.ixtatra.gonghui.gen.java.DaoSession;

/**
 * Opens the greenDAO database (collected information and activities) once per process and keeps
 * its session for the DBHelper classes.
 */
public class GreenApplication {
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    private static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "njgh_1", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            daoMaster = new DaoMaster(db);
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            daoSession = getDaoMaster(context).newSession();
        }
        return daoSession;
    }
}
