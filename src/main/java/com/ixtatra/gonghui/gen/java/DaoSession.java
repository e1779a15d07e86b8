/*
 * Holds one greenDAO session over a SQLite database, with a DAO for Information and one for
 * Exercise. The constructor clones each DAO's configuration from the map and gives the clone an
 * identity scope of the requested type. It then builds the DAO on that clone and registers it by
 * entity class, so generic session calls can find it. clear empties both identity caches.
 */
package com.ixtatra.gonghui.gen.java;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig informationDaoConfig;
    private final DaoConfig exerciseDaoConfig;

    private final InformationDao informationDao;
    private final ExerciseDao exerciseDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each DAO gets its own clone of the mapped configuration, so initIdentityScope changes
        // this session's copy and not the entry in the map.
        informationDaoConfig = daoConfigMap.get(InformationDao.class).clone();
        informationDaoConfig.initIdentityScope(type);

        exerciseDaoConfig = daoConfigMap.get(ExerciseDao.class).clone();
        exerciseDaoConfig.initIdentityScope(type);

        informationDao = new InformationDao(informationDaoConfig, this);
        exerciseDao = new ExerciseDao(exerciseDaoConfig, this);

        registerDao(Information.class, informationDao);
        registerDao(Exercise.class, exerciseDao);
    }
    
    /**
     * Dropping the cached entities makes later loads read rows from the database again instead of
     * returning instances already held.
     */
    public void clear() {
        informationDaoConfig.getIdentityScope().clear();
        exerciseDaoConfig.getIdentityScope().clear();
    }

    public InformationDao getInformationDao() {
        return informationDao;
    }

    public ExerciseDao getExerciseDao() {
        return exerciseDao;
    }

}
