/*
 * Inserts, reads and wipes the net log table through one lazily created instance. Each call
 * fetches the shared session from DaoMaster, so the first call from any log DAO opens the
 * database.
 */
package com.obvadex.base.db.dao;

import com.obvadex.base.db.beans.NetLogBean;
import com.obvadex.base.greendao.DaoMaster;

import java.util.List;

/**
 * The net log table of the log database.
 */
public class NetLogDao {
    private static NetLogDao instance;

    public static synchronized NetLogDao getInstance() {
        if (instance == null) {
            instance = new NetLogDao();
        }
        return instance;
    }

    /**
     * Rows go straight into the table; nothing here trims older entries, so only clear removes
     * them.
     */
    public void insert(NetLogBean bean) {
        DaoMaster.getSession().getNetLogBeanDao().insert(bean);
    }

    public List<NetLogBean> getAll() {
        return DaoMaster.getSession().getNetLogBeanDao().loadAll();
    }

    public void clear() {
        DaoMaster.getSession().getNetLogBeanDao().deleteAll();
    }
}
