/*
 * Records history strings in the goods_history table of the pghistory database. It works like
 * HistoryDao but uses a separate database and table, so the two histories are stored and cleared
 * independently. One lazily created instance owns the DBHelperPointGoodsHistory. Entries come back
 * as History objects, newest first by id.
 */
package com.ixtatra.gonghui.gen.java;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtatra.gonghui.gen.DBHelperPointGoodsHistory;

import java.util.ArrayList;
import java.util.List;

public class PointGoodsHistoryDao {
    private DBHelperPointGoodsHistory mHelper;
    private static PointGoodsHistoryDao mHistory = null;

    private PointGoodsHistoryDao(Context context) {
        mHelper = new DBHelperPointGoodsHistory(context, "pghistory", 1);
    }

    public static PointGoodsHistoryDao getInstance(Context context) {
        // The first caller's context builds the helper, and later contexts are ignored.
        if (mHistory == null) {
            mHistory = new PointGoodsHistoryDao(context);
        }
        return mHistory;
    }

    //添加记录
    public void addHistory(String history) {
        // Each call adds a new row, so the same string can be stored many times unless the caller
        // checks hasData first.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.execSQL("insert into goods_history(history) values (?)",
                new Object[]{history});
        db.close();
    }

    //查询记录中所有的数据 infos
    public List<History> getHistory() {
        List<History> infos = new ArrayList<History>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // Descending id returns the latest entry first.
        String sql = "select * from goods_history  order by id desc";
        Cursor cursor = db.rawQuery(sql, null);//返回的是一个结果集

        while (cursor.moveToNext()) {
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
        String sql = "select history from goods_history where history =?";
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
        // Only goods_history is emptied; the search_history rows kept by HistoryDao stay
        // untouched.
        db.execSQL("delete from goods_history");
        db.close();
    }
}
