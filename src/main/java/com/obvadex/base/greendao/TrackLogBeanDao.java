/*
 * Maps TrackLogBean entities, each an event name with an event level and an addTime, to the
 * TRACK_LOG_BEAN table through greenDAO. The id is an auto-increment key, addTime is a required
 * integer, and event and eventLevel are nullable text. The Properties ordinal of each field sets
 * its column position, its 1-based bind index and its cursor offset, so all of these must change
 * together. A null id stays unbound on insert, and updateKeyAfterInsert stores the generated id
 * back into the entity.
 */
package com.obvadex.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * 埋点数据
 */
public class TrackLogBeanDao extends AbstractDao<com.obvadex.base.db.beans.TrackLogBean, Long> {

    public static final String TABLENAME = "TRACK_LOG_BEAN";

    /**
     * Properties of entity com.obvadex.base.db.beans.TrackLogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id; ordinals 1 to 3 follow the CREATE TABLE order below.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property addTime = new Property(1, long.class, "addTime", false, "ADD_TIME");
        public final static Property event = new Property(2, String.class, "event", false, "EVENT");
        public final static Property eventLevel = new Property(3, String.class, "eventLevel", false, "EVENT_LEVEL");
    }


    public TrackLogBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, which makes creating the table repeatable on a database
        // that already has it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRACK_LOG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 1: addTime
                "\"EVENT\" TEXT," + // 2: event
                "\"EVENT_LEVEL\" TEXT);"); // 3: eventLevel
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACK_LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, com.obvadex.base.db.beans.TrackLogBean entity) {
        // Cleared because a reused statement keeps earlier bindings, and null event or eventLevel
        // values are skipped below.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving the id unbound makes it NULL, so AUTOINCREMENT assigns the next key; a set
            // id is written as given.
            stmt.bindLong(1, id);
        }
        // addTime is a primitive, so it is always bound to its NOT NULL column.
        stmt.bindLong(2, entity.getAddTime());

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(3, event);
        }

        String eventLevel = entity.getEventLevel();
        if (eventLevel != null) {
            stmt.bindString(4, eventLevel);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, com.obvadex.base.db.beans.TrackLogBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddTime());

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(3, event);
        }

        String eventLevel = entity.getEventLevel();
        if (eventLevel != null) {
            stmt.bindString(4, eventLevel);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL there means the row carries no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public com.obvadex.base.db.beans.TrackLogBean readEntity(Cursor cursor, int offset) {
        // With offset 2, id, addTime, event and eventLevel come from columns 2, 3, 4 and 5; the
        // text columns become null when NULL.
        com.obvadex.base.db.beans.TrackLogBean entity = new com.obvadex.base.db.beans.TrackLogBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // addTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // event
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // eventLevel
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(com.obvadex.base.db.beans.TrackLogBean entity, long rowId) {
        // Copies the inserted row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, com.obvadex.base.db.beans.TrackLogBean entity, int offset) {
        // Fills an existing entity instead of creating one, with the same column mapping as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddTime(cursor.getLong(offset + 1));
        entity.setEvent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEventLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public Long getKey(com.obvadex.base.db.beans.TrackLogBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(com.obvadex.base.db.beans.TrackLogBean entity) {
        // Calls getId directly, so unlike getKey this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
