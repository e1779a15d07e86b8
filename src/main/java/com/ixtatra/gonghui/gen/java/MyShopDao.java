/*
 * Saves shop records as rows of the my_shop table in the njgh_3 database, which DBHelperMyShop
 * creates, and maps them back to MyShop objects. getInstance builds a single instance on first
 * use. addMyShop inserts 32 text values, getMyShop reads every row newest first, and hasData
 * checks whether a sellId is present. clearMyShop and deleteMyShopById remove rows. The insert's
 * column list, the table schema in DBHelperMyShop and the column names read in getMyShop all have
 * to agree, so adding a field means changing all three.
 */
package com.ixtatra.gonghui.gen.java;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtatra.gonghui.gen.DBHelperMyShop;

import java.util.ArrayList;
import java.util.List;

public class MyShopDao {
    private DBHelperMyShop mHelper;
    private static MyShopDao mMyShop = null;

    private MyShopDao(Context context) {
        // Version 1 is fixed here, and DBHelperMyShop's onUpgrade does nothing, so raising this
        // number would not change an existing table.
        mHelper = new DBHelperMyShop(context, "njgh_3", 1);
    }

    public static MyShopDao getInstance(Context context) {
        if (mMyShop == null)
            mMyShop = new MyShopDao(context);
        return mMyShop;
    }

    //添加记录
    public void addMyShop(String sellId, String difdiscount, String distance, String city,
                          String qrcode, String consume, String firstcate, String sales,
                          String score, String preinfo, String memdiscount, String orgimgadd,
                          String orgname, String contact, String bustime, String pics,
                          String address, String buscent, String orgcode, String xiaofei,
                          String orginfo, String statu, String serphone, String face,
                          String phone, String twocate, String grid, String district,
                          String moddiscount, String name, String information,String orgimg) {
        // Nothing calls hasData here, so adding the same sellId twice leaves two rows. getMyShop
        // returns both, and deleteMyShopById removes both.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Values bind by position: the n-th array element fills the n-th listed column. Swapping
        // name and information in the array would store each in the other's column with no error
        // raised.
        db.execSQL(
                "insert into my_shop(sellId,difdiscount,distance,city,qrcode,consume,firstcate,sales," +
                        "score,preinfo,memdiscount,orgimgadd,orgname,contact,bustime,pics,address,buscent," +
                        "orgcode,xiaofei,orginfo,statu,serphone,face,phone,twocate," +
                        "grid,district,moddiscount,name,information,orgimg) " +
                        "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{sellId, difdiscount, distance, city, qrcode, consume, firstcate, sales,
                        score, preinfo, memdiscount, orgimgadd, orgname, contact, bustime, pics,
                        address, buscent, orgcode, xiaofei, orginfo, statu, serphone, face,
                        phone, twocate, grid, district, moddiscount, name, information,orgimg});
        db.close();
    }

    //查询记录中所有的数据 infos
    public List<MyShop> getMyShop() {
        List<MyShop> infos = new ArrayList<MyShop>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // With the autoincrement id, descending order lists the most recently saved shop first.
        String sql = "select * from  my_shop  order by id desc";
        Cursor cursor = db.rawQuery(sql, null);//返回的是一个结果集

        // Each row yields one MyShop, with every column index resolved by name rather than by
        // position.
        while (cursor.moveToNext()) {
            MyShop shop = new MyShop();
            //getColumnIndex  根据列名获取列索引
            shop.setId(cursor.getString(cursor.getColumnIndex("sellId")));
            shop.setDifdiscount(cursor.getString(cursor.getColumnIndex("difdiscount")));
            shop.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
            shop.setCity(cursor.getString(cursor.getColumnIndex("city")));
            shop.setQrcode(cursor.getString(cursor.getColumnIndex("qrcode")));
            shop.setConsume(cursor.getString(cursor.getColumnIndex("consume")));
            shop.setFirstcate(cursor.getString(cursor.getColumnIndex("firstcate")));
            shop.setSales(cursor.getString(cursor.getColumnIndex("sales")));
            shop.setScore(cursor.getString(cursor.getColumnIndex("score")));
            shop.setPreinfo(cursor.getString(cursor.getColumnIndex("preinfo")));
            shop.setMemdiscount(cursor.getString(cursor.getColumnIndex("memdiscount")));
            shop.setOrgimgadd(cursor.getString(cursor.getColumnIndex("orgimgadd")));
            shop.setOrgname(cursor.getString(cursor.getColumnIndex("orgname")));
            shop.setContact(cursor.getString(cursor.getColumnIndex("contact")));
            shop.setBustime(cursor.getString(cursor.getColumnIndex("bustime")));
            shop.setPics(cursor.getString(cursor.getColumnIndex("pics")));
            shop.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            shop.setBuscent(cursor.getString(cursor.getColumnIndex("buscent")));
            shop.setOrgcode(cursor.getString(cursor.getColumnIndex("orgcode")));
            shop.setXiaofei(cursor.getString(cursor.getColumnIndex("xiaofei")));
            shop.setOrginfo(cursor.getString(cursor.getColumnIndex("orginfo")));
            shop.setStatu(cursor.getString(cursor.getColumnIndex("statu")));
            shop.setSerphone(cursor.getString(cursor.getColumnIndex("serphone")));
            shop.setFace(cursor.getString(cursor.getColumnIndex("face")));
            shop.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            shop.setTwocate(cursor.getString(cursor.getColumnIndex("twocate")));
            shop.setGrid(cursor.getString(cursor.getColumnIndex("grid")));
            shop.setDistrict(cursor.getString(cursor.getColumnIndex("district")));
            shop.setModdiscount(cursor.getString(cursor.getColumnIndex("moddiscount")));
            shop.setName(cursor.getString(cursor.getColumnIndex("name")));
            shop.setInformation(cursor.getString(cursor.getColumnIndex("information")));
            shop.setOrgimg(cursor.getString(cursor.getColumnIndex("orgimg")));
            infos.add(shop);
        }
        return infos;
    }

    /**
     * 判断某数据是否在数据库中已经存在
     */
    public boolean hasData(String sellId) {
        boolean result = false;
        //只需要查询一次就可以知道是否存在
        String sql = "select sellId from my_shop where sellId =?";
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{sellId});
        if (cursor.moveToNext()) {
            result = true;
        }
        return result;
    }

    //清空全部
    public void clearMyShop() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Every row is removed but the table stays. SQLite does not reset an autoincrement counter
        // on delete, so if ids 1 to 5 existed, the next insert gets 6.
        db.execSQL("delete from my_shop");
        db.close();
    }

    //删除某个
    public void deleteMyShopById(String sellId) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Matching on sellId deletes every duplicate row for that seller at once.
        db.execSQL("delete from my_shop where sellId=?",
                new Object[]{sellId});
        db.close();
    }
}
