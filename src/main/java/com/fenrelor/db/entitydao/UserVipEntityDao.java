// greenDAO DAO for UserVipEntity (table "USER_VIP_ENTITY"), written by hand in the form greenDAO's generator gives.
package com.fenrelor.db.entitydao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.fenrelor.entities.UserVipEntity;

/** 
 * DAO for table "USER_VIP_ENTITY".
*/
public class UserVipEntityDao extends AbstractDao<UserVipEntity, String> {

    /**
     * createTable and dropTable spell this table name out literally instead of reading the
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "USER_VIP_ENTITY";

    /**
     * Properties of entity UserVipEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is this column's position in the cursor reads below (offset + 0) and sits one
         * below its bind index of 1. The true flag marks it as the primary key, a text value the
         * database does not generate.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property EndTime = new Property(1, String.class, "endTime", false, "END_TIME");
        /**
         * The column is INTEGER NOT NULL and the field is a Java int, so every insert binds a
         * value, 0 when the entity holds 0.
         */
        public final static Property AutoRenew = new Property(2, int.class, "autoRenew", false, "AUTO_RENEW");
        public final static Property IsVip = new Property(3, int.class, "isVip", false, "IS_VIP");
    }


    public UserVipEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserVipEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement starts CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals and the bind and read indices: USER_ID,
        // END_TIME, AUTO_RENEW, IS_VIP.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_VIP_ENTITY\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY ," + // 0: userId
                "\"END_TIME\" TEXT," + // 1: endTime
                "\"AUTO_RENEW\" INTEGER NOT NULL ," + // 2: autoRenew
                "\"IS_VIP\" INTEGER NOT NULL );"); // 3: isVip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_VIP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserVipEntity entity) {
        // Bindings are cleared first because greenDAO reuses the statement. A null userId or
        // endTime is then left unbound, which SQLite treats as NULL, and the previous entity's
        // value cannot carry over.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(2, endTime);
        }
        // SQL parameter indices start at 1, one above the property ordinal: autoRenew is ordinal 2
        // and is bound at index 3.
        stmt.bindLong(3, entity.getAutoRenew());
        stmt.bindLong(4, entity.getIsVip());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserVipEntity entity) {
        // This is the same binding as the DatabaseStatement overload above, for the raw Android
        // statement, so the two must be changed together.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(2, endTime);
        }
        stmt.bindLong(3, entity.getAutoRenew());
        stmt.bindLong(4, entity.getIsVip());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0, and offset lets the row start partway into a wider
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserVipEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. The two int columns are read without a null check
        // because the table declares them NOT NULL.
        UserVipEntity entity = new UserVipEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // endTime
            cursor.getInt(offset + 2), // autoRenew
            cursor.getInt(offset + 3) // isVip
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserVipEntity entity, int offset) {
        // Fills an existing instance in place from the same four columns instead of creating a new
        // object.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEndTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAutoRenew(cursor.getInt(offset + 2));
        entity.setIsVip(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserVipEntity entity, long rowId) {
        // Returns the entity's own userId and ignores the SQLite rowId, because the key is a text
        // column that insert does not assign.
        return entity.getUserId();
    }
    
    @Override
    public String getKey(UserVipEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserVipEntity entity) {
        // An entity whose userId is null counts as having no key.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run update operations on rows of this table.
        return true;
    }
    
}
