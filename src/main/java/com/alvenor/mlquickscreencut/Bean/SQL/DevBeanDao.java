/*
 * Maps DevBean to the DEV_BEAN table for greenDAO, using 23 columns. Text fields become nullable
 * TEXT, six boolean fields become INTEGER 0 or 1 NOT NULL, and sortNum becomes INTEGER NOT NULL.
 * Writes go through bindValues, reads through readEntity, and key handling through readKey,
 * getKey, hasKey and updateKeyAfterInsert. All of them use one column order: a bind index is the
 * Properties ordinal plus one, and a cursor offset equals the ordinal.
 */
package com.alvenor.mlquickscreencut.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_BEAN".
 */
public class DevBeanDao extends AbstractDao<DevBean, Long> {

    /**
     * The same name is written out again in the CREATE and DROP statements below, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "DEV_BEAN";

    /**
     * Properties of entity DevBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal (the position in column order), the Java type, the field
         * name, whether it is the primary key (true only here), and the column name. QueryBuilder
         * conditions such as Properties.DevID.eq(x) are built from these.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DevID = new Property(1, String.class, "devID", false, "DEV_ID");
        public final static Property DevType = new Property(2, String.class, "devType", false, "DEV_TYPE");
        public final static Property DevName = new Property(3, String.class, "devName", false, "DEV_NAME");
        public final static Property DevImg = new Property(4, String.class, "devImg", false, "DEV_IMG");
        public final static Property DevBrand = new Property(5, String.class, "devBrand", false, "DEV_BRAND");
        public final static Property DevModel = new Property(6, String.class, "devModel", false, "DEV_MODEL");
        public final static Property DevSysOS = new Property(7, String.class, "devSysOS", false, "DEV_SYS_OS");
        public final static Property DevAppOS = new Property(8, String.class, "devAppOS", false, "DEV_APP_OS");
        public final static Property DevWidth = new Property(9, String.class, "devWidth", false, "DEV_WIDTH");
        public final static Property DevHeigth = new Property(10, String.class, "devHeigth", false, "DEV_HEIGTH");
        /**
         * Properties declared with boolean.class or int.class are primitives, so the entity never
         * holds null for them and their columns are NOT NULL.
         */
        public final static Property DevAs = new Property(11, boolean.class, "devAs", false, "DEV_AS");
        public final static Property DevOp = new Property(12, boolean.class, "devOp", false, "DEV_OP");
        public final static Property DevScreenOn = new Property(13, boolean.class, "devScreenOn", false, "DEV_SCREEN_ON");
        public final static Property DevLock = new Property(14, boolean.class, "devLock", false, "DEV_LOCK");
        public final static Property DevEnableControl = new Property(15, boolean.class, "devEnableControl", false, "DEV_ENABLE_CONTROL");
        public final static Property DevConnectPass = new Property(16, String.class, "devConnectPass", false, "DEV_CONNECT_PASS");
        public final static Property DevScreenImg = new Property(17, String.class, "devScreenImg", false, "DEV_SCREEN_IMG");
        public final static Property DevUpdateTime = new Property(18, String.class, "devUpdateTime", false, "DEV_UPDATE_TIME");
        public final static Property GroupID = new Property(19, String.class, "groupID", false, "GROUP_ID");
        public final static Property GroupName = new Property(20, String.class, "groupName", false, "GROUP_NAME");
        public final static Property IsTop = new Property(21, boolean.class, "isTop", false, "IS_TOP");
        public final static Property SortNum = new Property(22, int.class, "sortNum", false, "SORT_NUM");
    }


    /**
     * The no-session constructor suits a bare DAO; the session form lets greenDAO tie this DAO to
     * a DaoSession.
     */
    public DevBeanDao(DaoConfig config) {
        super(config);
    }

    public DevBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing; with false, SQLite raises an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals, because reading uses cursor
        // positions, not column names.
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEV_ID\" TEXT ," + // 1: devID
                "\"DEV_TYPE\" TEXT ," + // 2: devType
                "\"DEV_NAME\" TEXT ," + // 3: devName
                "\"DEV_IMG\" TEXT ," + // 4: devImg
                "\"DEV_BRAND\" TEXT ," + // 5: devBrand
                "\"DEV_MODEL\" TEXT ," + // 6: devModel
                "\"DEV_SYS_OS\" TEXT ," + // 7: devSysOS
                "\"DEV_APP_OS\" TEXT ," + // 8: devAppOS
                "\"DEV_WIDTH\" TEXT ," + // 9: devWidth
                "\"DEV_HEIGTH\" TEXT ," + // 10: devHeigth
                "\"DEV_AS\" INTEGER NOT NULL ," + // 11: devAs
                "\"DEV_OP\" INTEGER NOT NULL ," + // 12: devOp
                "\"DEV_SCREEN_ON\" INTEGER NOT NULL ," + // 13: devScreenOn
                "\"DEV_LOCK\" INTEGER NOT NULL ," + // 14: devLock
                "\"DEV_ENABLE_CONTROL\" INTEGER NOT NULL ," + // 15: devEnableControl
                "\"DEV_CONNECT_PASS\" TEXT ," + // 16: devConnectPass
                "\"DEV_SCREEN_IMG\" TEXT ," + // 17: devScreenImg
                "\"DEV_UPDATE_TIME\" TEXT ," + // 18: devUpdateTime
                "\"GROUP_ID\" TEXT ," + // 19: groupID
                "\"GROUP_NAME\" TEXT ," + // 20: groupName
                "\"IS_TOP\" INTEGER NOT NULL ," + // 21: isTop
                "\"SORT_NUM\" INTEGER NOT NULL);"); // 22: sortNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevBean entity) {
        // The statement is reused for each entity, so clearing first makes every field skipped
        // below bind as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        // A null id leaves slot 1 as NULL, so on insert SQLite assigns the next row id, which is
        // larger than any used before because the column is AUTOINCREMENT.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null string is simply not bound, so its TEXT column stores NULL; for example, a device
        // with no name leaves slot 4 as NULL.
        String devID = entity.getDevID();
        if (devID != null) {
            stmt.bindString(2, devID);
        }

        String devType = entity.getDevType();
        if (devType != null) {
            stmt.bindString(3, devType);
        }

        String devName = entity.getDevName();
        if (devName != null) {
            stmt.bindString(4, devName);
        }

        String devImg = entity.getDevImg();
        if (devImg != null) {
            stmt.bindString(5, devImg);
        }

        String devBrand = entity.getDevBrand();
        if (devBrand != null) {
            stmt.bindString(6, devBrand);
        }

        String devModel = entity.getDevModel();
        if (devModel != null) {
            stmt.bindString(7, devModel);
        }

        String devSysOS = entity.getDevSysOS();
        if (devSysOS != null) {
            stmt.bindString(8, devSysOS);
        }

        String devAppOS = entity.getDevAppOS();
        if (devAppOS != null) {
            stmt.bindString(9, devAppOS);
        }

        String devWidth = entity.getDevWidth();
        if (devWidth != null) {
            stmt.bindString(10, devWidth);
        }

        String devHeigth = entity.getDevHeigth();
        if (devHeigth != null) {
            stmt.bindString(11, devHeigth);
        }
        // Booleans are always bound, as 1 for true and 0 for false, which satisfies the NOT NULL
        // columns; for example, devAs true puts 1 in slot 12.
        stmt.bindLong(12, entity.getDevAs() ? 1L: 0L);
        stmt.bindLong(13, entity.getDevOp() ? 1L: 0L);
        stmt.bindLong(14, entity.getDevScreenOn() ? 1L: 0L);
        stmt.bindLong(15, entity.getDevLock() ? 1L: 0L);
        stmt.bindLong(16, entity.getDevEnableControl() ? 1L: 0L);

        String devConnectPass = entity.getDevConnectPass();
        if (devConnectPass != null) {
            stmt.bindString(17, devConnectPass);
        }

        String devScreenImg = entity.getDevScreenImg();
        if (devScreenImg != null) {
            stmt.bindString(18, devScreenImg);
        }

        String devUpdateTime = entity.getDevUpdateTime();
        if (devUpdateTime != null) {
            stmt.bindString(19, devUpdateTime);
        }

        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(20, groupID);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(21, groupName);
        }
        // isTop and sortNum sit after groupName, in slots 22 and 23, matching their ordinals 21
        // and 22.
        stmt.bindLong(22, entity.getIsTop() ? 1L: 0L);
        // The int sortNum widens to a long for bindLong; for example, 5 is stored as INTEGER 5.
        stmt.bindLong(23, entity.getSortNum());
    }

    /**
     * This overload does the same job for Android's own SQLiteStatement, with the same slot order,
     * so the two bodies must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevBean entity) {
        // As in the other overload, clearing stops values from the previously bound entity from
        // leaking into skipped slots.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String devID = entity.getDevID();
        if (devID != null) {
            stmt.bindString(2, devID);
        }

        String devType = entity.getDevType();
        if (devType != null) {
            stmt.bindString(3, devType);
        }

        String devName = entity.getDevName();
        if (devName != null) {
            stmt.bindString(4, devName);
        }

        String devImg = entity.getDevImg();
        if (devImg != null) {
            stmt.bindString(5, devImg);
        }

        String devBrand = entity.getDevBrand();
        if (devBrand != null) {
            stmt.bindString(6, devBrand);
        }

        String devModel = entity.getDevModel();
        if (devModel != null) {
            stmt.bindString(7, devModel);
        }

        String devSysOS = entity.getDevSysOS();
        if (devSysOS != null) {
            stmt.bindString(8, devSysOS);
        }

        String devAppOS = entity.getDevAppOS();
        if (devAppOS != null) {
            stmt.bindString(9, devAppOS);
        }

        String devWidth = entity.getDevWidth();
        if (devWidth != null) {
            stmt.bindString(10, devWidth);
        }

        String devHeigth = entity.getDevHeigth();
        if (devHeigth != null) {
            stmt.bindString(11, devHeigth);
        }
        // The six flags are bound as 1 or 0, exactly as in the DatabaseStatement overload.
        stmt.bindLong(12, entity.getDevAs() ? 1L: 0L);
        stmt.bindLong(13, entity.getDevOp() ? 1L: 0L);
        stmt.bindLong(14, entity.getDevScreenOn() ? 1L: 0L);
        stmt.bindLong(15, entity.getDevLock() ? 1L: 0L);
        stmt.bindLong(16, entity.getDevEnableControl() ? 1L: 0L);

        String devConnectPass = entity.getDevConnectPass();
        if (devConnectPass != null) {
            stmt.bindString(17, devConnectPass);
        }

        String devScreenImg = entity.getDevScreenImg();
        if (devScreenImg != null) {
            stmt.bindString(18, devScreenImg);
        }

        String devUpdateTime = entity.getDevUpdateTime();
        if (devUpdateTime != null) {
            stmt.bindString(19, devUpdateTime);
        }

        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(20, groupID);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(21, groupName);
        }
        stmt.bindLong(22, entity.getIsTop() ? 1L: 0L);
        // sortNum goes last in slot 23, so the slot count matches the 23 columns.
        stmt.bindLong(23, entity.getSortNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is 0 for a plain query on
        // this table, and larger when the columns follow other selected columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DevBean readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order and passed in the order of DevBean's 23-argument
        // constructor. A NULL text column gives null. A flag is true for any nonzero value, so a
        // stored 1 gives true and 0 gives false.
        DevBean entity = new DevBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // devID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // devType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // devName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // devImg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // devBrand
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // devModel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // devSysOS
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // devAppOS
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // devWidth
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // devHeigth
            cursor.getShort(offset + 11) != 0, // devAs
            cursor.getShort(offset + 12) != 0, // devOp
            cursor.getShort(offset + 13) != 0, // devScreenOn
            cursor.getShort(offset + 14) != 0, // devLock
            cursor.getShort(offset + 15) != 0, // devEnableControl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // devConnectPass
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // devScreenImg
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // devUpdateTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // groupID
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // groupName
            cursor.getShort(offset + 21) != 0, // isTop
            cursor.getInt(offset + 22) // sortNum
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DevBean entity, int offset) {
        // This form refreshes an existing object in place, with the same per-column rules as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDevName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDevBrand(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDevModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDevSysOS(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDevAppOS(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDevWidth(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDevHeigth(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // getShort(...) != 0 turns the stored 0 or 1 back into a boolean.
        entity.setDevAs(cursor.getShort(offset + 11) != 0);
        entity.setDevOp(cursor.getShort(offset + 12) != 0);
        entity.setDevScreenOn(cursor.getShort(offset + 13) != 0);
        entity.setDevLock(cursor.getShort(offset + 14) != 0);
        entity.setDevEnableControl(cursor.getShort(offset + 15) != 0);
        entity.setDevConnectPass(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDevScreenImg(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDevUpdateTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setGroupID(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setGroupName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIsTop(cursor.getShort(offset + 21) != 0);
        // sortNum is read with getInt; the NOT NULL column means there is no null case to handle.
        entity.setSortNum(cursor.getInt(offset + 22));
     }

    @Override
    protected final Long updateKeyAfterInsert(DevBean entity, long rowId) {
        // After an insert, the row id SQLite assigned is written into the entity, so later updates
        // and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DevBean entity) {
        // Returns null both for a null entity and for an entity whose id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevBean entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
