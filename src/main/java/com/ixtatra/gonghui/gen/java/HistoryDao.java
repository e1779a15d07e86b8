/*
 * Keeps search strings in the search_history table of the njgh_2 database through one lazily built
 * instance. addHistory appends a row without checking for duplicates, and hasData tells whether a
 * string is already stored. getHistory returns all entries newest first by id, and clearHistory
 * deletes every row. Each write opens and closes its own database handle.
 */
package com.ixtatra.gonghui.gen.java;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtatra.gonghui.gen.DBHelperHistory;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao {
    private DBHelperHistory mHelper;
    private static HistoryDao mHistory = null;

    private HistoryDao(Context context) {
        mHelper = new DBHelperHistory(context, "njgh_2", 1);
    }

    /**
     * The first caller's context creates the helper, and contexts passed later are ignored.
     */
    public static HistoryDao getInstance(Context context) {
        if (mHistory == null) {
            mHistory = new HistoryDao(context);
        }
        return mHistory;
    }

    //添加记录
    public void addHistory(String history) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.execSQL("insert into search_history(history) values (?)",
                new Object[]{history});
        db.close();
    }

    //查询记录中所有的数据 infos
    public List<History> getHistory() {
        List<History> infos = new ArrayList<History>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // Descending id puts the most recently added search at the top of the list.
        String sql = "select * from search_history  order by id desc";
        Cursor cursor = db.rawQuery(sql, null);//返回的是一个结果集

        while (cursor.moveToNext()) {
            // Each row becomes a History that holds only the text; the row id is not carried over.
            History film = new History();
            //getColumnIndex  根据列名获取列索引
            film.setHistory(cursor.getString(cursor.getColumnIndex("history")));
            infos.add(film);
        }
        return infos;
    }

    /**
     * 判断某数据是否在数据库中已经存在
     */
    public boolean hasData(String history) {
        boolean result = false;
        //只需要查询一次就可以知道是否存在
        String sql = "select history from search_history where history =?";
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{history});
        if (cursor.moveToNext()) {
            result = true;
        }
        return result;
    }

    //清空历史
    public void clearHistory() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.execSQL("delete from search_history");
        db.close();
    }

}
