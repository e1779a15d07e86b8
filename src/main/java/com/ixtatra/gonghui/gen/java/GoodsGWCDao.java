/*
 * Stores shopping cart entries (goods id, shop name, goods name, price and count) as text rows in
 * the goods_gwc table of the njgh_4 database. Access goes through one lazily created instance.
 * Each write opens a writable database, runs one parameterised statement and closes it, and reads
 * walk a cursor into GoodsGWC objects. addGoodsToGWC does not look for an existing goodsId;
 * hasData reports whether one exists, and updateGWC changes the count of every row with that id.
 */
package com.ixtatra.gonghui.gen.java;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtatra.gonghui.gen.DBHelperGoodsGWC;

import java.util.ArrayList;
import java.util.List;

public class GoodsGWCDao {
    private DBHelperGoodsGWC mHelper;
    private static GoodsGWCDao mGoodsGwc = null;

    private GoodsGWCDao(Context context) {
        // The SQL below expects goods_gwc to have the columns id, goodsId, shopname, goodsname,
        // actualprice and count.
        mHelper = new DBHelperGoodsGWC(context, "njgh_4", 1);
    }

    public static GoodsGWCDao getInstance(Context context) {
        if (mGoodsGwc == null) {
            mGoodsGwc = new GoodsGWCDao(context);
        }
        return mGoodsGwc;
    }

    //添加购物车
    public void addGoodsToGWC(String goodsid, String shopname, String goodsname,
                              String actualprice, String count) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.execSQL(
                "insert into goods_gwc(goodsId,shopname,goodsname,actualprice,count) values (?,?,?,?,?)",
                new Object[]{goodsid, shopname, goodsname, actualprice, count});
        db.close();
    }

    //查询购物车中全部的数据
    public List<GoodsGWC> getGoodsFromGWC() {
        List<GoodsGWC> lgwcs = new ArrayList<GoodsGWC>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // Rows are sorted by id descending, so with an increasing id the latest added entry comes
        // first.
        String sql = "select * from goods_gwc order by id desc";
        Cursor cursor = db.rawQuery(sql, null);//返回的是一个结果集

        while (cursor.moveToNext()) {
            // Each column index is looked up by name, so the mapping does not depend on column
            // order in the table.
            GoodsGWC gwc = new GoodsGWC();
            //根据列名获取列索引
            gwc.setGoodsId(cursor.getString(cursor.getColumnIndex("goodsId")));
            gwc.setShopName(cursor.getString(cursor.getColumnIndex("shopname")));
            gwc.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsname")));
            gwc.setActualprice(cursor.getString(cursor.getColumnIndex("actualprice")));
            gwc.setCount(cursor.getString(cursor.getColumnIndex("count")));
            lgwcs.add(gwc);
        }
        return lgwcs;
    }

    public void clearGWC() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.execSQL("delete from goods_gwc");
        db.close();
    }

    public void deleteGoodsFromGWC(String goodsId) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Every row with this goodsId goes at once, including duplicates left by repeated adds.
        db.execSQL("delete from goods_gwc where goodsId=?", new Object[]{goodsId});
        db.close();
    }

    public void updateGWC(String count, String goodsid) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // count is stored as text and replaced as given; no arithmetic is done, so a caller adding
        // one item must pass the new total, for example "3" after "2".
        db.execSQL("update goods_gwc set count=? where goodsId=?", new Object[]{count, goodsid});
        db.close();
    }

    public boolean hasData(String goodsId) {
        boolean result = false;

        SQLiteDatabase db = mHelper.getReadableDatabase();
        String sqlSelect = "select goodsId from goods_gwc where goodsId =?";
        Cursor cursor = db.rawQuery(sqlSelect, new String[]{goodsId});

        // One matching row is enough, so only the first step of the cursor is checked.
        if (cursor.moveToNext()) {
            result = true;
        }
        return result;
    }
}
