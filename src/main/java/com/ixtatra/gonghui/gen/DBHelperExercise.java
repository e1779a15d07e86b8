/*
 * Keeps one shared instance that exposes the greenDAO ExerciseDao for inserting, listing, deleting
 * and updating Exercise rows. getInstance has to run before any other method, because it fetches
 * the DaoSession from GreenApplication and stores the DAO on the instance.
 */
package com.ixtatra.gonghui.gen;

import android.content.Context;

import com.ixtatra.gonghui.gen.java.DaoSession;
import com.ixtatra.gonghui.gen.java.Exercise;
import com.ixtatra.gonghui.gen.java.ExerciseDao;

import java.util.List;

public class DBHelperExercise {
    private static DBHelperExercise dbHelper;
    private ExerciseDao dao;
    private static Context mContext;
    private static DaoSession daoSession;

    /**
     * Only the first call builds the instance, and later calls return it without using their
     * context.
     */
    public static DBHelperExercise getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelperExercise();
            // The application context is kept, so the static field does not hold on to the
            // caller's Activity.
            if (mContext == null)
                mContext = context.getApplicationContext();
            daoSession = GreenApplication.getDaoSession(mContext);
            dbHelper.dao = daoSession.getExerciseDao();
        }
        return dbHelper;
    }

    /**
     * insertOrReplace overwrites the row with the same key instead of failing, and returns the row
     * id.
     */
    public long insert(Exercise exercise) {
        //注意使用了 插入或替换
        return dao.insertOrReplace(exercise);
    }

    public List<Exercise> query() {
        return dao.loadAll();
    }


    public void deleteDataBase(Exercise exercise) {
        dao.delete(exercise);
    }

    public void delById(String id) {
        dao.deleteByKey(id);
    }


    /**
     * exId is set on member first, so update writes to the row with that key, whatever key member
     * held before.
     */
    public void updateExercise(Exercise member,String exId) {
        //设置id后 按id更新
        member.setExId(exId);
        dao.update(member);
    }

}
