/*
 * Reads and wipes the track log table through one lazily created instance. Each call fetches the
 * shared database session from DaoMaster, so the database opens on first use.
 */
package com.obvadex.base.db.dao;

import com.obvadex.base.db.beans.TrackLogBean;
import com.obvadex.base.greendao.DaoMaster;

import java.util.List;

/**
 * The track log table of the log database.
 */
public class TrackLogDao {
    private static TrackLogDao instance;

    public static synchronized TrackLogDao getInstance() {
        if (instance == null) {
            instance = new TrackLogDao();
        }
        return instance;
    }

    public List<TrackLogBean> getAll() {
        return DaoMaster.getSession().getTrackLogBeanDao().loadAll();
    }

    public void clear() {
        DaoMaster.getSession().getTrackLogBeanDao().deleteAll();
    }
}
