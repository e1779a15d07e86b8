/*
 * Maps Exercise to the EXERCISE table for greenDAO: createTable defines eleven text columns with
 * EX_ID as the primary key, bindValues writes an entity into a prepared statement, and the two
 * readEntity methods rebuild or refill one from a cursor row. Column position ties these together:
 * ordinal n in Properties is column n in createTable, statement index n+1 in bindValues and cursor
 * offset+n when reading. Keys are the entity's own exId strings, never SQLite row ids.
 */
package com.ixtatra.gonghui.gen.java;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EXERCISE"; the primary key is the text column EX_ID.
 */
public class ExerciseDao extends AbstractDao<Exercise, String> {

    /**
     * The same table name is also written literally in createTable's SQL.
     */
    public static final String TABLENAME = "EXERCISE";

    /**
     * Properties of entity Exercise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key; ordinals 0 to 10 must stay in step with the
         * column order in createTable.
         */
        public final static Property ExId = new Property(0, String.class, "exId", true, "EX_ID");
        public final static Property MarkId = new Property(1, String.class, "markId", false, "MARK_ID");
        public final static Property Ima = new Property(2, String.class, "ima", false, "IMA");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property StartTime = new Property(4, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, String.class, "endTime", false, "END_TIME");
        public final static Property TravelAgency = new Property(6, String.class, "travelAgency", false, "TRAVEL_AGENCY");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property LoadUrl = new Property(9, String.class, "loadUrl", false, "LOAD_URL");
        public final static Property IsEnlists = new Property(10, String.class, "isEnlists", false, "IS_ENLISTS");
    }

    public ExerciseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // DaoMaster.OpenHelper.onCreate passes false, so creating the table a second time from
        // there would fail instead of being skipped.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order defines the positions that bindValues and both readEntity methods rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"EXERCISE\" (" + //
                "\"EX_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: exId
                "\"MARK_ID\" TEXT," + // 1: markId
                "\"IMA\" TEXT," + // 2: ima
                "\"TITLE\" TEXT," + // 3: title
                "\"START_TIME\" TEXT," + // 4: startTime
                "\"END_TIME\" TEXT," + // 5: endTime
                "\"TRAVEL_AGENCY\" TEXT," + // 6: travelAgency
                "\"PHONE\" TEXT," + // 7: phone
                "\"STATUS\" TEXT," + // 8: status
                "\"LOAD_URL\" TEXT," + // 9: loadUrl
                "\"IS_ENLISTS\" TEXT);"); // 10: isEnlists
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Exercise entity) {
        // The statement is reused across entities, so clearing first makes each null field below
        // stay unbound, which SQLite stores as NULL; without it a null title would keep the
        // previous entity's title.
        stmt.clearBindings();

        // A null exId leaves parameter 1 unbound, so the NOT NULL primary key rejects the row.
        String exId = entity.getExId();
        if (exId != null) {
            stmt.bindString(1, exId);
        }

        String markId = entity.getMarkId();
        if (markId != null) {
            stmt.bindString(2, markId);
        }

        String ima = entity.getIma();
        if (ima != null) {
            stmt.bindString(3, ima);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }

        String travelAgency = entity.getTravelAgency();
        if (travelAgency != null) {
            stmt.bindString(7, travelAgency);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String loadUrl = entity.getLoadUrl();
        if (loadUrl != null) {
            stmt.bindString(10, loadUrl);
        }

        String isEnlists = entity.getIsEnlists();
        if (isEnlists != null) {
            // Index 11 is the last column, IS_ENLISTS: ordinal 10 plus one.
            stmt.bindString(11, isEnlists);
        }
    }

    /**
     * offset is where this entity's columns begin in the cursor row; the key sits at offset + 0.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Exercise readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, so column offset+n feeds parameter n; a NULL
        // column becomes a null field rather than an empty string.
        Exercise entity = new Exercise( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // exId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // markId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ima
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // travelAgency
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phone
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // loadUrl
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // isEnlists
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Exercise entity, int offset) {
        // Overwrites every field of an existing instance, the key included, so nothing from its
        // earlier state survives.
        entity.setExId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMarkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIma(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTravelAgency(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLoadUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsEnlists(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * rowId is ignored because the key is text supplied by the entity; the entity's exId is
     * returned unchanged.
     */
    @Override
    protected String updateKeyAfterInsert(Exercise entity, long rowId) {
        return entity.getExId();
    }

    @Override
    public String getKey(Exercise entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getExId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True, matching the setter for every column that the refilling readEntity uses.
        return true;
    }

}
