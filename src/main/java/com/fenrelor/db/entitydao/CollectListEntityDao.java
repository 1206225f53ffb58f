// greenDAO DAO for CollectListEntity (table "COLLECT_LIST_ENTITY"), written by hand in the form greenDAO's generator gives.
package com.fenrelor.db.entitydao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.fenrelor.entities.CollectListEntity;

/** 
 * DAO for table "COLLECT_LIST_ENTITY".
*/
public class CollectListEntityDao extends AbstractDao<CollectListEntity, Long> {

    /**
     * Table name matching the one quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "COLLECT_LIST_ENTITY";

    /**
     * Properties of entity CollectListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Sixteen properties with ordinals 0 to 15, in the same order as the columns, the bind
         * positions (ordinal + 1) and the cursor reads (offset + ordinal). Id is a nullable Long,
         * the String fields may be null, and the int fields are primitives stored NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tid = new Property(1, int.class, "tid", false, "TID");
        public final static Property ClsName = new Property(2, String.class, "clsName", false, "CLS_NAME");
        public final static Property CollectionIcon = new Property(3, String.class, "collectionIcon", false, "COLLECTION_ICON");
        public final static Property Des = new Property(4, String.class, "des", false, "DES");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        /**
         * ORDER is an SQL keyword, so the column only works quoted, as createTable does;
         * hand-written SQL that names it must quote it too.
         */
        public final static Property Order = new Property(7, int.class, "order", false, "ORDER");
        public final static Property Platform = new Property(8, String.class, "platform", false, "PLATFORM");
        public final static Property Pushtype = new Property(9, int.class, "pushtype", false, "PUSHTYPE");
        public final static Property ScreenFlag = new Property(10, int.class, "screenFlag", false, "SCREEN_FLAG");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property Frequency = new Property(12, int.class, "frequency", false, "FREQUENCY");
        public final static Property Position = new Property(13, int.class, "position", false, "POSITION");
        public final static Property ToolsType = new Property(14, int.class, "toolsType", false, "TOOLS_TYPE");
        public final static Property ToolsWebUrl = new Property(15, String.class, "toolsWebUrl", false, "TOOLS_WEB_URL");
    }


    /**
     * Base-class constructor with no session.
     */
    public CollectListEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the DaoSession as well and passes it to the base class along with the config.
     */
    public CollectListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every int field has a NOT NULL column, while the text columns accept NULL; AUTOINCREMENT
        // assigns ids when none is bound and does not reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_LIST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TID\" INTEGER NOT NULL ," + // 1: tid
                "\"CLS_NAME\" TEXT," + // 2: clsName
                "\"COLLECTION_ICON\" TEXT," + // 3: collectionIcon
                "\"DES\" TEXT," + // 4: des
                "\"ICON\" TEXT," + // 5: icon
                "\"NAME\" TEXT," + // 6: name
                "\"ORDER\" INTEGER NOT NULL ," + // 7: order
                "\"PLATFORM\" TEXT," + // 8: platform
                "\"PUSHTYPE\" INTEGER NOT NULL ," + // 9: pushtype
                "\"SCREEN_FLAG\" INTEGER NOT NULL ," + // 10: screenFlag
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"FREQUENCY\" INTEGER NOT NULL ," + // 12: frequency
                "\"POSITION\" INTEGER NOT NULL ," + // 13: position
                "\"TOOLS_TYPE\" INTEGER NOT NULL ," + // 14: toolsType
                "\"TOOLS_WEB_URL\" TEXT );"); // 15: toolsWebUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_LIST_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectListEntity entity) {
        // Clearing first ensures a null string field ends up as NULL, not the value left by the
        // previous entity bound on this statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so on insert SQLite chooses the id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive ints are bound with no null check; an unset field is stored as 0.
        stmt.bindLong(2, entity.getTid());

        String clsName = entity.getClsName();
        if (clsName != null) {
            stmt.bindString(3, clsName);
        }

        String collectionIcon = entity.getCollectionIcon();
        if (collectionIcon != null) {
            stmt.bindString(4, collectionIcon);
        }

        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(5, des);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        // order has ordinal 7, so it binds to parameter 8.
        stmt.bindLong(8, entity.getOrder());

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(9, platform);
        }
        // Parameters 10 to 15 take the six int fields in ordinal order, pushtype through
        // toolsType; reordering these lines without changing the positions would put values in the
        // wrong columns.
        stmt.bindLong(10, entity.getPushtype());
        stmt.bindLong(11, entity.getScreenFlag());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getFrequency());
        stmt.bindLong(14, entity.getPosition());
        stmt.bindLong(15, entity.getToolsType());

        String toolsWebUrl = entity.getToolsWebUrl();
        if (toolsWebUrl != null) {
            // The last field, ordinal 15, goes to parameter 16.
            stmt.bindString(16, toolsWebUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectListEntity entity) {
        // Mirrors the DatabaseStatement version for SQLiteStatement; any column change must be
        // made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTid());

        String clsName = entity.getClsName();
        if (clsName != null) {
            stmt.bindString(3, clsName);
        }

        String collectionIcon = entity.getCollectionIcon();
        if (collectionIcon != null) {
            stmt.bindString(4, collectionIcon);
        }

        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(5, des);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        stmt.bindLong(8, entity.getOrder());

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(9, platform);
        }
        stmt.bindLong(10, entity.getPushtype());
        stmt.bindLong(11, entity.getScreenFlag());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getFrequency());
        stmt.bindLong(14, entity.getPosition());
        stmt.bindLong(15, entity.getToolsType());

        String toolsWebUrl = entity.getToolsWebUrl();
        if (toolsWebUrl != null) {
            stmt.bindString(16, toolsWebUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, which starts at offset; a
        // NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CollectListEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal in the same order as the constructor's parameters.
        CollectListEntity entity = new CollectListEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // tid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clsName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // collectionIcon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // des
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.getInt(offset + 7), // order
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // platform
            cursor.getInt(offset + 9), // pushtype
            cursor.getInt(offset + 10), // screenFlag
            cursor.getInt(offset + 11), // status
            cursor.getInt(offset + 12), // frequency
            cursor.getInt(offset + 13), // position
            cursor.getInt(offset + 14), // toolsType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // toolsWebUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollectListEntity entity, int offset) {
        // Overwrites every field of an existing object, id included, from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTid(cursor.getInt(offset + 1));
        entity.setClsName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCollectionIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrder(cursor.getInt(offset + 7));
        entity.setPlatform(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPushtype(cursor.getInt(offset + 9));
        entity.setScreenFlag(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setFrequency(cursor.getInt(offset + 12));
        entity.setPosition(cursor.getInt(offset + 13));
        entity.setToolsType(cursor.getInt(offset + 14));
        entity.setToolsWebUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CollectListEntity entity, long rowId) {
        // Stores the generated row id in the entity, so a new row's id changes from null to the
        // assigned number.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CollectListEntity entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectListEntity entity) {
        // False while id is null, true once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that entities can be changed in place, as setting the key after insert does.
        return true;
    }
    
}
