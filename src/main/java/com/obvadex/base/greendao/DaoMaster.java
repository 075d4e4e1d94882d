package com.obvadex.base.greendao;

import android.content.Context;

import com.obvadex.base.ObvaDexApplication;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The log database: the crash, net and track log tables, in one file shared by the *LogDao singletons.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;
    public static final String DB_NAME = "obvadex_log.db";
    private static DaoSession session;

    /** The one session over the app's log database, opened on first use. */
    public static synchronized DaoSession getSession() {
        if (session == null) {
            Context context = ObvaDexApplication.getAppContext();
            session = new DaoMaster(new OpenHelper(context, DB_NAME).getWritableDb()).newSession();
        }
        return session;
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        CrashLogBeanDao.createTable(db, ifNotExists);
        NetLogBeanDao.createTable(db, ifNotExists);
        TrackLogBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CrashLogBeanDao.class);
        registerDaoClass(NetLogBeanDao.class);
        registerDaoClass(TrackLogBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables when the database file is new. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
