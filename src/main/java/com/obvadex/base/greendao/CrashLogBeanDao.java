/*
 * Maps CrashLogBean entities to the CRASH_LOG_BEAN SQLite table through greenDAO, with an
 * auto-increment id, a required addTime and a nullable errMsg. The Properties ordinals, the CREATE
 * TABLE column order, the 1-based bind positions and the cursor offsets all follow one order, so a
 * new column must be added to each of them together. Inserts leave a null id unbound so SQLite
 * assigns one, and updateKeyAfterInsert copies that row id back into the entity.
 */
package com.obvadex.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * 错误日志
 */
public class CrashLogBeanDao extends AbstractDao<com.obvadex.base.db.beans.CrashLogBean, Long> {

    public static final String TABLENAME = "CRASH_LOG_BEAN";

    /**
     * Properties of entity com.obvadex.base.db.beans.CrashLogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the _id column rather than a column named after
         * the property.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property addTime = new Property(1, long.class, "addTime", false, "ADD_TIME");
        public final static Property errMsg = new Property(2, String.class, "errMsg", false, "ERR_MSG");
    }


    public CrashLogBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CRASH_LOG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 1: addTime
                "\"ERR_MSG\" TEXT);"); // 2: errMsg
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRASH_LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, com.obvadex.base.db.beans.CrashLogBean entity) {
        // A statement can be reused, so clearing stops a previous entity's value from staying
        // bound where this entity has null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so property ordinal n binds at n + 1. A null id stays
            // NULL, which lets AUTOINCREMENT pick the key.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddTime());

        String errMsg = entity.getErrMsg();
        if (errMsg != null) {
            stmt.bindString(3, errMsg);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, com.obvadex.base.db.beans.CrashLogBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddTime());

        String errMsg = entity.getErrMsg();
        if (errMsg != null) {
            stmt.bindString(3, errMsg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; with offset 4 the id is
        // read from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public com.obvadex.base.db.beans.CrashLogBean readEntity(Cursor cursor, int offset) {
        // addTime is NOT NULL, so it is read without a null check. With offset 0, columns 0, 1 and
        // 2 give id, addTime and errMsg.
        com.obvadex.base.db.beans.CrashLogBean entity = new com.obvadex.base.db.beans.CrashLogBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // addTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // errMsg
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(com.obvadex.base.db.beans.CrashLogBean entity, long rowId) {
        // rowId is the SQLite row id of the insert, which for an INTEGER PRIMARY KEY column is the
        // key itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, com.obvadex.base.db.beans.CrashLogBean entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddTime(cursor.getLong(offset + 1));
        entity.setErrMsg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public Long getKey(com.obvadex.base.db.beans.CrashLogBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(com.obvadex.base.db.beans.CrashLogBean entity) {
        // Unlike getKey, this reads the id without first checking the entity for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
