// greenDAO DAO for RewordAdPointEntity (table "REWORD_AD_POINT_ENTITY"), written by hand in the form greenDAO's generator gives.
package com.fenrelor.db.entitydao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.fenrelor.entities.RewordAdPointEntity;

/** 
 * DAO for table "REWORD_AD_POINT_ENTITY".
*/
public class RewordAdPointEntityDao extends AbstractDao<RewordAdPointEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "REWORD_AD_POINT_ENTITY";

    /**
     * Properties of entity RewordAdPointEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 are the column positions and cursor offsets, and bind indexes are
         * ordinal plus one. Boxed Integer properties map to nullable INTEGER columns, and
         * primitive int and long properties map to NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property TimesInterval = new Property(3, Integer.class, "timesInterval", false, "TIMES_INTERVAL");
        public final static Property TimesArray = new Property(4, String.class, "timesArray", false, "TIMES_ARRAY");
        public final static Property TimeInterval = new Property(5, Integer.class, "timeInterval", false, "TIME_INTERVAL");
        public final static Property ShowToastTimes = new Property(6, Integer.class, "showToastTimes", false, "SHOW_TOAST_TIMES");
        public final static Property ToastTitle = new Property(7, String.class, "toastTitle", false, "TOAST_TITLE");
        public final static Property ToastContent = new Property(8, String.class, "toastContent", false, "TOAST_CONTENT");
        public final static Property State = new Property(9, Integer.class, "state", false, "STATE");
        public final static Property Platform = new Property(10, String.class, "platform", false, "PLATFORM");
        /**
         * ClickCount, PopupCount and PlayTime are primitive, so a missing value is stored as 0
         * rather than NULL.
         */
        public final static Property ClickCount = new Property(11, int.class, "clickCount", false, "CLICK_COUNT");
        public final static Property PopupCount = new Property(12, int.class, "popupCount", false, "POPUP_COUNT");
        /**
         * Declared as long and read back with getLong, so a value above the int range keeps its
         * full 64 bits.
         */
        public final static Property PlayTime = new Property(13, long.class, "playTime", false, "PLAY_TIME");
    }


    /**
     * Constructor without a session, so the DAO has no session to refer to.
     */
    public RewordAdPointEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RewordAdPointEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call leaves an existing table untouched instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT ids are never reused after deletes. Column order has to match the
        // Properties ordinals and the bind indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"REWORD_AD_POINT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER," + // 2: type
                "\"TIMES_INTERVAL\" INTEGER," + // 3: timesInterval
                "\"TIMES_ARRAY\" TEXT," + // 4: timesArray
                "\"TIME_INTERVAL\" INTEGER," + // 5: timeInterval
                "\"SHOW_TOAST_TIMES\" INTEGER," + // 6: showToastTimes
                "\"TOAST_TITLE\" TEXT," + // 7: toastTitle
                "\"TOAST_CONTENT\" TEXT," + // 8: toastContent
                "\"STATE\" INTEGER," + // 9: state
                "\"PLATFORM\" TEXT," + // 10: platform
                "\"CLICK_COUNT\" INTEGER NOT NULL ," + // 11: clickCount
                "\"POPUP_COUNT\" INTEGER NOT NULL ," + // 12: popupCount
                "\"PLAY_TIME\" INTEGER NOT NULL );"); // 13: playTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REWORD_AD_POINT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RewordAdPointEntity entity) {
        // The statement is reused, and null fields skip their bind. Clearing first stops an
        // earlier entity's value from being stored for a null field.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns a new id on insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        // A null Integer leaves the column NULL. A non-null value is unboxed and widened to long
        // for bindLong; for example, 5 is bound as 5L.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        Integer timesInterval = entity.getTimesInterval();
        if (timesInterval != null) {
            stmt.bindLong(4, timesInterval);
        }

        String timesArray = entity.getTimesArray();
        if (timesArray != null) {
            stmt.bindString(5, timesArray);
        }

        Integer timeInterval = entity.getTimeInterval();
        if (timeInterval != null) {
            stmt.bindLong(6, timeInterval);
        }

        Integer showToastTimes = entity.getShowToastTimes();
        if (showToastTimes != null) {
            stmt.bindLong(7, showToastTimes);
        }

        String toastTitle = entity.getToastTitle();
        if (toastTitle != null) {
            stmt.bindString(8, toastTitle);
        }

        String toastContent = entity.getToastContent();
        if (toastContent != null) {
            stmt.bindString(9, toastContent);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(10, state);
        }

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(11, platform);
        }
        // Primitive counters are bound every time, which fits their NOT NULL columns.
        stmt.bindLong(12, entity.getClickCount());
        stmt.bindLong(13, entity.getPopupCount());
        // Index 14 is ordinal 13 plus one. playTime is bound as a full long.
        stmt.bindLong(14, entity.getPlayTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RewordAdPointEntity entity) {
        // Same binding on a raw SQLiteStatement. Any change to one overload must be made in the
        // other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        Integer timesInterval = entity.getTimesInterval();
        if (timesInterval != null) {
            stmt.bindLong(4, timesInterval);
        }

        String timesArray = entity.getTimesArray();
        if (timesArray != null) {
            stmt.bindString(5, timesArray);
        }

        Integer timeInterval = entity.getTimeInterval();
        if (timeInterval != null) {
            stmt.bindLong(6, timeInterval);
        }

        Integer showToastTimes = entity.getShowToastTimes();
        if (showToastTimes != null) {
            stmt.bindLong(7, showToastTimes);
        }

        String toastTitle = entity.getToastTitle();
        if (toastTitle != null) {
            stmt.bindString(8, toastTitle);
        }

        String toastContent = entity.getToastContent();
        if (toastContent != null) {
            stmt.bindString(9, toastContent);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(10, state);
        }

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(11, platform);
        }
        stmt.bindLong(12, entity.getClickCount());
        stmt.bindLong(13, entity.getPopupCount());
        stmt.bindLong(14, entity.getPlayTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id at the entity's first column. A NULL id returns null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RewordAdPointEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's order. The isNull checks on the Integer
        // columns keep a stored NULL distinct from 0, while the three NOT NULL columns are read
        // directly.
        RewordAdPointEntity entity = new RewordAdPointEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // timesInterval
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timesArray
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // timeInterval
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // showToastTimes
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toastTitle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // toastContent
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // state
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // platform
            cursor.getInt(offset + 11), // clickCount
            cursor.getInt(offset + 12), // popupCount
            cursor.getLong(offset + 13) // playTime
        );
        // The new object goes back to the caller, which can cache it.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RewordAdPointEntity entity, int offset) {
        // Refreshes an existing object in place from the cursor, with the same offsets and null
        // handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTimesInterval(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTimesArray(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeInterval(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setShowToastTimes(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setToastTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToastContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setState(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPlatform(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClickCount(cursor.getInt(offset + 11));
        entity.setPopupCount(cursor.getInt(offset + 12));
        // Reading with getLong keeps the full value of a large playTime.
        entity.setPlayTime(cursor.getLong(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RewordAdPointEntity entity, long rowId) {
        // Stores SQLite's assigned id in the entity. The returned value serves as the cache key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RewordAdPointEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RewordAdPointEntity entity) {
        // The entity must be non-null. It counts as keyed once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on RewordAdPointEntity rows.
        return true;
    }
    
}
