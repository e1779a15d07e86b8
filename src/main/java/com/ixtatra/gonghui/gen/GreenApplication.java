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
    private static DaoSession daoSession;

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            // The application context keeps the static session from holding an Activity. The
            // database file is created or opened on this first call only.
            SQLiteDatabase db = new DaoMaster.OpenHelper(context.getApplicationContext(), "njgh_1", null)
                    .getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }
}
