package com.ixtatra.gonghui.gen.java;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the greenDAO schema (collected information and activities): creates the tables and
 * hands out DaoSessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Used by both OpenHelper and the master. Raising it makes OpenHelper call onUpgrade, which
     * does nothing.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        InformationDao.createTable(db, ifNotExists);
        ExerciseDao.createTable(db, ifNotExists);
    }

    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A fresh database has no tables, so plain CREATE TABLE is used.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // NO USE: SCHEMA_VERSION is 1, so there is nothing to upgrade from
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Every DAO registered here needs its table in createAllTables.
        registerDaoClass(InformationDao.class);
        registerDaoClass(ExerciseDao.class);
    }

    public DaoSession newSession() {
        // In a session scope, loading the same key twice in one session returns the same entity
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
