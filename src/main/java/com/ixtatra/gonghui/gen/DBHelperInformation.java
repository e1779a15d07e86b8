/*
 * Keeps one shared instance of the greenDAO InformationDao and offers insert-or-replace, load-all,
 * and delete by entity or by String key. getInstance must come first, since it resolves the
 * DaoSession through GreenApplication and caches the DAO that every other method uses.
 */
package com.ixtatra.gonghui.gen;

import android.content.Context;

import com.ixtatra.gonghui.gen.java.DaoSession;
import com.ixtatra.gonghui.gen.java.Information;
import com.ixtatra.gonghui.gen.java.InformationDao;

import java.util.List;

public class DBHelperInformation {
    private static DBHelperInformation dbHelper;
    private InformationDao dao;
    private static Context mContext;
    private static DaoSession daoSession;

    /**
     * Later calls return the cached instance and ignore their context argument.
     */
    public static DBHelperInformation getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelperInformation();
            if (mContext == null)
                mContext = context.getApplicationContext();
            daoSession = GreenApplication.getDaoSession(mContext);
            dbHelper.dao = daoSession.getInformationDao();
        }
        return dbHelper;
    }

    public void insert(Information information) {
        //注意使用了 插入或替换
        dao.insertOrReplace(information);
    }

    public List<Information> query() {
        return dao.loadAll();
    }


    public void deleteDataBase(Information information) {
        dao.delete(information);
    }

    /**
     * Deletes the row whose primary key equals id; an id with no row removes nothing.
     */
    public void delById(String id) {
        dao.deleteByKey(id);
    }

}
