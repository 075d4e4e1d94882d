/*
 * Builds a DAO for each of the three log tables from the configs the master registered, then
 * registers each DAO under its entity class. Each DAO works from a clone of its config with an
 * identity scope of the requested type. The master's map is left untouched, so further sessions
 * start from the same configs.
 */
package com.obvadex.base.greendao;

import com.obvadex.base.db.beans.CrashLogBean;
import com.obvadex.base.db.beans.NetLogBean;
import com.obvadex.base.db.beans.TrackLogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of the log database, each with its own copy of the master's config.
 */
public class DaoSession extends AbstractDaoSession {
    private final CrashLogBeanDao crashLogBeanDao;
    private final NetLogBeanDao netLogBeanDao;
    private final TrackLogBeanDao trackLogBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        crashLogBeanDao = new CrashLogBeanDao(config(daoConfigMap, CrashLogBeanDao.class, type), this);
        netLogBeanDao = new NetLogBeanDao(config(daoConfigMap, NetLogBeanDao.class, type), this);
        trackLogBeanDao = new TrackLogBeanDao(config(daoConfigMap, TrackLogBeanDao.class, type), this);
        // Registering ties each entity class to its DAO, so the base session's generic insert,
        // load and delete calls find the right one.
        registerDao(CrashLogBean.class, crashLogBeanDao);
        registerDao(NetLogBean.class, netLogBeanDao);
        registerDao(TrackLogBean.class, trackLogBeanDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        // The map must hold a config for each DAO class, which DaoMaster's constructor registers.
        // If one is missing, get returns null and clone throws a NullPointerException. Cloning
        // keeps this session's identity scope separate from any other session's.
        DaoConfig config = map.get(dao).clone();
        // DaoMaster.newSession() asks for session scope, so repeated loads of one row within this
        // session can return the same object.
        config.initIdentityScope(type);
        return config;
    }

    public CrashLogBeanDao getCrashLogBeanDao() {
        return crashLogBeanDao;
    }

    public NetLogBeanDao getNetLogBeanDao() {
        return netLogBeanDao;
    }

    public TrackLogBeanDao getTrackLogBeanDao() {
        return trackLogBeanDao;
    }
}
