/*
 * Maps RongUserInfoCache objects to the six columns of their table. createTable issues the DDL,
 * the two bindValues overloads copy entity fields into a statement for writes, and readKey and the
 * readEntity overloads copy a cursor row back. Bind positions are one higher than the Property
 * ordinals, while cursor columns sit at offset plus the ordinal. After an insert, the row id that
 * comes back becomes the entity's id.
 */
package com.melnetro.timi.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melnetro.timi.greendao.gen.data.RongUserInfoCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RONG_USER_INFO_CACHE".
 */
public class RongUserInfoCacheDao extends AbstractDao<RongUserInfoCache, Long> {

    public static final String TABLENAME = "RONG_USER_INFO_CACHE";

    /**
     * Properties of entity RongUserInfoCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes this the key column, mapped to _id rather
         * than to an uppercase name like the other five.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoginUser = new Property(1, String.class, "loginUser", false, "LOGIN_USER");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Portrait = new Property(4, String.class, "portrait", false, "PORTRAIT");
        public final static Property Extra = new Property(5, String.class, "extra", false, "EXTRA");
    }

    public RongUserInfoCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RONG_USER_INFO_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOGIN_USER\" TEXT," + // 1: loginUser
                "\"USER_ID\" TEXT," + // 2: userId
                "\"NAME\" TEXT," + // 3: name
                "\"PORTRAIT\" TEXT," + // 4: portrait
                "\"EXTRA\" TEXT);"); // 5: extra
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RongUserInfoCache entity) {
        // Clearing first matters because null fields are skipped below; without it a reused
        // statement would keep the previous entity's value at that position instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves position 1 unbound, that is NULL, so the INTEGER PRIMARY KEY
        // AUTOINCREMENT column assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String loginUser = entity.getLoginUser();
        if (loginUser != null) {
            stmt.bindString(2, loginUser);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(5, portrait);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            // Example: extra has ordinal 5, so it binds at position 6 and is read back from cursor
            // column offset + 5.
            stmt.bindString(6, extra);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload; a change to one must be mirrored in the
     * other or the two write paths disagree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RongUserInfoCache entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String loginUser = entity.getLoginUser();
        if (loginUser != null) {
            stmt.bindString(2, loginUser);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(5, portrait);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(6, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL _id yields null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RongUserInfoCache readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order; offset shifts all six reads, so with offset 3 the name
        // is read from column 6.
        return new RongUserInfoCache( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)
        );
    }

    @Override
    public void readEntity(Cursor cursor, RongUserInfoCache entity, int offset) {
        // Refills an existing object in place; every field is overwritten, with null wherever the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginUser(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPortrait(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtra(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(RongUserInfoCache entity, long rowId) {
        // Writes the generated row id back so the caller's object carries its new key after the
        // insert; the same value is returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RongUserInfoCache entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RongUserInfoCache entity) {
        // Unlike getKey this has no guard for a null entity and throws NullPointerException for
        // one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this table to be changed through update calls on this DAO.
        return true;
    }
}
