/*
 * Builds one working session over the database and gives it its own copies of the DevBean and
 * HistoryBean DAO configs, so each session keeps a separate identity cache of the chosen scope
 * type. The two DAOs are created once in the constructor and registered against their entity
 * classes. The getters return those same DAOs unchanged, and clear empties both caches.
 */
package com.alvenor.mlquickscreencut.Bean.SQL;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig devBeanDaoConfig;
    private final DaoConfig historyBeanDaoConfig;

    private final DevBeanDao devBeanDao;
    private final HistoryBeanDao historyBeanDao;

    public DaoSession(Database database, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(database);

        // Cloning keeps this session's cache separate from other sessions built from the same
        // config map.
        devBeanDaoConfig = daoConfigMap.get(DevBeanDao.class).clone();
        devBeanDaoConfig.initIdentityScope(type);

        historyBeanDaoConfig = daoConfigMap.get(HistoryBeanDao.class).clone();
        historyBeanDaoConfig.initIdentityScope(type);

        devBeanDao = new DevBeanDao(devBeanDaoConfig, this);
        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);

        registerDao(DevBean.class, devBeanDao);
        registerDao(HistoryBean.class, historyBeanDao);
    }

    public void clear() {
        devBeanDaoConfig.clearIdentityScope();
        historyBeanDaoConfig.clearIdentityScope();
    }

    public DevBeanDao getDevBeanDao() {
        return devBeanDao;
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }

}
