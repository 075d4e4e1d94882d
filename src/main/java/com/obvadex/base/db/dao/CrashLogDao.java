/*
 * Reads and wipes the crash log table through the shared database session. Each call fetches that
 * session from DaoMaster, so the database opens on first use. getAll loads every row into memory.
 */
package com.obvadex.base.db.dao;

import com.obvadex.base.db.beans.CrashLogBean;
import com.obvadex.base.greendao.DaoMaster;

import java.util.List;

/**
 * The crash log table of the log database.
 */
public class CrashLogDao {
    private static CrashLogDao instance;

    /**
     * Synchronized so two threads cannot each create an instance on the first call.
     */
    public static synchronized CrashLogDao getInstance() {
        if (instance == null) {
            instance = new CrashLogDao();
        }
        return instance;
    }

    public List<CrashLogBean> getAll() {
        return DaoMaster.getSession().getCrashLogBeanDao().loadAll();
    }

    public void clear() {
        DaoMaster.getSession().getCrashLogBeanDao().deleteAll();
    }
}
