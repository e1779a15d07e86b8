package com.ixtatra.gonghui.gen.java;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "INFORMATION"; the primary key is the text column IN_ID.
 */
public class InformationDao extends AbstractDao<Information, String> {

    public static final String TABLENAME = "INFORMATION";

    /**
     * Properties of entity Information.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property InId = new Property(0, String.class, "inId", true, "IN_ID");
        public final static Property Ima = new Property(1, String.class, "ima", false, "IMA");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property LoadUrl = new Property(4, String.class, "loadUrl", false, "LOAD_URL");
    }

    public InformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"INFORMATION\" (" + //
                "\"IN_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: inId
                "\"IMA\" TEXT," + // 1: ima
                "\"TITLE\" TEXT," + // 2: title
                "\"TIME\" TEXT," + // 3: time
                "\"LOAD_URL\" TEXT);"); // 4: loadUrl
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Information entity) {
        stmt.clearBindings();

        String inId = entity.getInId();
        if (inId != null) {
            stmt.bindString(1, inId);
        }

        String ima = entity.getIma();
        if (ima != null) {
            stmt.bindString(2, ima);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        String loadUrl = entity.getLoadUrl();
        if (loadUrl != null) {
            stmt.bindString(5, loadUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Information readEntity(Cursor cursor, int offset) {
        Information entity = new Information( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // inId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ima
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // loadUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Information entity, int offset) {
        entity.setInId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIma(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLoadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected String updateKeyAfterInsert(Information entity, long rowId) {
        return entity.getInId();
    }

    @Override
    public String getKey(Information entity) {
        if (entity != null) {
            return entity.getInId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
