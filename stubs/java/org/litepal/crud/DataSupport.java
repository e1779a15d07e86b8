/*
 * Replacement for LitePal's DataSupport (LitePal is served by no registry). Each subclass is a
 * table of one SQLite database file (litepal.db) opened through android.database.sqlite: the
 * table is named after the class, has an auto "id" column and one column per field of a simple
 * type (text, number, boolean, date), found by reflection; fields of other types are not stored.
 */
package org.litepal.crud;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static final String DB_NAME = "litepal.db";

    private static SQLiteDatabase database;
    private static Context databaseContext;
    private static final Set<String> checkedTables = new HashSet<String>();

    /** Row id of this object, 0 while it is not saved. */
    private long baseObjId;

    /**
     * Inserts this object as a new row, or updates its row when it was saved or found before.
     * Returns false when the database refuses it.
     */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = database();
            Class<?> type = getClass();
            String table = prepareTable(db, type);
            ContentValues values = new ContentValues();
            for (Field field : columnFields(type)) {
                putValue(values, field.getName(), field.get(this));
            }
            if (baseObjId > 0) {
                return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts a query: the first condition is the WHERE clause with '?' placeholders, the others are
     * its arguments, e.g. where("numId = ?", num).find(X.class).
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions) {
        SQLiteDatabase db = database();
        String table = prepareTable(db, modelClass);
        String selection = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            selection = conditions[0];
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = db.query(table, null, selection, args, null, null, "id");
        try {
            List<Field> fields = columnFields(modelClass);
            while (cursor.moveToNext()) {
                T item = newInstance(modelClass);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(item, readValue(cursor, index, field.getType()));
                    }
                }
                ((DataSupport) item).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                result.add(item);
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + table + ": " + e.getMessage(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Opens litepal.db of the running application, again when the application has changed. */
    private static SQLiteDatabase database() {
        // The context is found through the hidden ActivityThread.currentApplication call, so no
        // setup is needed here; LitePal needs LitePal.initialize or its own Application class
        // before any query.
        Context context = currentApplication();
        if (database == null || !database.isOpen() || context != databaseContext) {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            databaseContext = context;
            checkedTables.clear();
        }
        return database;
    }

    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Application app = (Application) activityThread.getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("LitePal needs a running application");
    }

    /** Creates the class's table, or adds the columns of fields that it lacks. */
    private static String prepareTable(SQLiteDatabase db, Class<?> type) {
        // Tables are made on first use of each class and only ever gain columns, never losing or
        // retyping one; LitePal instead builds tables from the classes mapped in litepal.xml and
        // upgrades them by its version number.
        String table = type.getSimpleName();
        if (checkedTables.contains(table)) {
            return table;
        }
        List<Field> fields = columnFields(type);
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table
                + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            create.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        db.execSQL(create.append(")").toString());
        Set<String> existing = new HashSet<String>();
        Cursor info = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (info.moveToNext()) {
                existing.add(info.getString(info.getColumnIndexOrThrow("name")).toLowerCase());
            }
        } finally {
            info.close();
        }
        for (Field field : fields) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + field.getName() + "\" "
                        + sqlType(field.getType()));
            }
        }
        checkedTables.add(table);
        return table;
    }

    /** Stored fields: declared below DataSupport, not static or transient, of a simple type. */
    private static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void putValue(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else if (v instanceof Number) {
            if (v instanceof Float || v instanceof Double) {
                values.put(key, ((Number) v).doubleValue());
            } else {
                values.put(key, ((Number) v).longValue());
            }
        } else {
            values.put(key, v.toString());
        }
    }

    private static Object readValue(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == char.class || t == Character.class) return c.getString(i).charAt(0);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        return new Date(c.getLong(i));
    }

    private static <T> T newInstance(Class<T> type) throws Exception {
        java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
