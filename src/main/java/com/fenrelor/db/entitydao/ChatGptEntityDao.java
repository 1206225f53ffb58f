// greenDAO DAO for ChatGptEntity (table "CHAT_GPT_ENTITY"), written by hand in the form greenDAO's generator gives.
package com.fenrelor.db.entitydao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.fenrelor.entities.ChatGptEntity;

/** 
 * DAO for table "CHAT_GPT_ENTITY".
*/
public class ChatGptEntityDao extends AbstractDao<ChatGptEntity, Long> {

    /**
     * Table name matching the one quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "CHAT_GPT_ENTITY";

    /**
     * Properties of entity ChatGptEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a boxed Long that is null until the row is inserted; isSelf is a primitive and the
         * two strings may be null. Ordinals must match the column order, bind positions (ordinal +
         * 1) and cursor reads (offset + ordinal).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsSelf = new Property(1, boolean.class, "isSelf", false, "IS_SELF");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    }


    public ChatGptEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ChatGptEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite assign a fresh id when none is bound and never reuse ids of
        // deleted rows. IS_SELF is NOT NULL to match the primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_GPT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_SELF\" INTEGER NOT NULL ," + // 1: isSelf
                "\"CONTENT\" TEXT," + // 2: content
                "\"NAME\" TEXT );"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_GPT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatGptEntity entity) {
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so on insert SQLite chooses the id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound since the field is primitive: true as 1, false as 0.
        stmt.bindLong(2, entity.getIsSelf() ? 1L: 0L);

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatGptEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsSelf() ? 1L: 0L);

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatGptEntity readEntity(Cursor cursor, int offset) {
        ChatGptEntity entity = new ChatGptEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isSelf
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatGptEntity entity, int offset) {
        // Refreshes every field of an existing object from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsSelf(cursor.getShort(offset + 1) != 0);
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChatGptEntity entity, long rowId) {
        // Puts the generated key into the entity; for example, the first insert into an empty
        // table sets id to 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatGptEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatGptEntity entity) {
        // False for a new entity whose id is still null and true once an id is set, including
        // after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that entities can be changed in place, as setting the key after insert does.
        return true;
    }
    
}
