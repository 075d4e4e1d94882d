/*
 * Maps NetLogBean entities, records of a network request's URL, status, reason, error message and
 * timings, to the NET_LOG_BEAN table through greenDAO. The id, addTime, requestTime and
 * responseTime columns hold integers; the rest hold nullable text. Each property's ordinal fixes
 * its column position in CREATE TABLE, its bind position (ordinal + 1) and its cursor offset
 * (offset + ordinal), and all four must stay aligned. A null id is left unbound on insert so
 * SQLite generates it, and updateKeyAfterInsert writes it back into the entity.
 */
package com.obvadex.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * 网络请求返回的状态及错误信息
 */
public class NetLogBeanDao extends AbstractDao<com.obvadex.base.db.beans.NetLogBean, Long> {

    public static final String TABLENAME = "NET_LOG_BEAN";

    /**
     * Properties of entity com.obvadex.base.db.beans.NetLogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key, lives in the _id column; the other properties use upper-case
         * column names.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property addTime = new Property(1, long.class, "addTime", false, "ADD_TIME");
        public final static Property netStatus = new Property(2, String.class, "netStatus", false, "NET_STATUS");
        public final static Property reason = new Property(3, String.class, "reason", false, "REASON");
        public final static Property netUrl = new Property(4, String.class, "netUrl", false, "NET_URL");
        /**
         * requestTime and responseTime use primitive long, matching their NOT NULL columns, so a
         * missing value is stored as 0 rather than NULL.
         */
        public final static Property requestTime = new Property(5, long.class, "requestTime", false, "REQUEST_TIME");
        public final static Property responseTime = new Property(6, long.class, "responseTime", false, "RESPONSE_TIME");
        public final static Property errMsg = new Property(7, String.class, "errMsg", false, "ERR_MSG");
    }


    public NetLogBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because reads use positional
        // cursor offsets, not column names.
        db.execSQL("CREATE TABLE " + constraint + "\"NET_LOG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 1: addTime
                "\"NET_STATUS\" TEXT," + // 2: netStatus
                "\"REASON\" TEXT," + // 3: reason
                "\"NET_URL\" TEXT," + // 4: netUrl
                "\"REQUEST_TIME\" INTEGER NOT NULL ," + // 5: requestTime
                "\"RESPONSE_TIME\" INTEGER NOT NULL ," + // 6: responseTime
                "\"ERR_MSG\" TEXT);"); // 7: errMsg
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, com.obvadex.base.db.beans.NetLogBean entity) {
        // Clearing first matters because nullable fields are skipped when null; a reused statement
        // would otherwise keep the previous entity's text.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddTime());

        String netStatus = entity.getNetStatus();
        if (netStatus != null) {
            // Example of the position rule: netStatus has ordinal 2 and binds at 3, and errMsg has
            // ordinal 7 and binds at 8.
            stmt.bindString(3, netStatus);
        }

        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(4, reason);
        }

        String netUrl = entity.getNetUrl();
        if (netUrl != null) {
            stmt.bindString(5, netUrl);
        }
        // The two timing values are always bound, since their columns are NOT NULL and the getters
        // return primitives.
        stmt.bindLong(6, entity.getRequestTime());
        stmt.bindLong(7, entity.getResponseTime());

        String errMsg = entity.getErrMsg();
        if (errMsg != null) {
            stmt.bindString(8, errMsg);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, com.obvadex.base.db.beans.NetLogBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddTime());

        String netStatus = entity.getNetStatus();
        if (netStatus != null) {
            stmt.bindString(3, netStatus);
        }

        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(4, reason);
        }

        String netUrl = entity.getNetUrl();
        if (netUrl != null) {
            stmt.bindString(5, netUrl);
        }
        stmt.bindLong(6, entity.getRequestTime());
        stmt.bindLong(7, entity.getResponseTime());

        String errMsg = entity.getErrMsg();
        if (errMsg != null) {
            stmt.bindString(8, errMsg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; with offset 0 that is column 0, and a NULL there yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public com.obvadex.base.db.beans.NetLogBean readEntity(Cursor cursor, int offset) {
        // With offset 0, text columns 2, 3, 4 and 7 become null when NULL in the row, while
        // columns 1, 5 and 6 are read directly as longs.
        com.obvadex.base.db.beans.NetLogBean entity = new com.obvadex.base.db.beans.NetLogBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // addTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // netStatus
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reason
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // netUrl
            cursor.getLong(offset + 5), // requestTime
            cursor.getLong(offset + 6), // responseTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // errMsg
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(com.obvadex.base.db.beans.NetLogBean entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so a later update or delete
        // of this entity finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, com.obvadex.base.db.beans.NetLogBean entity, int offset) {
        // Refreshes an existing entity field by field, with the same offsets and null handling as
        // the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddTime(cursor.getLong(offset + 1));
        entity.setNetStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReason(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNetUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRequestTime(cursor.getLong(offset + 5));
        entity.setResponseTime(cursor.getLong(offset + 6));
        entity.setErrMsg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public Long getKey(com.obvadex.base.db.beans.NetLogBean entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(com.obvadex.base.db.beans.NetLogBean entity) {
        // Expects a non-null entity; true means the entity already has a database id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
