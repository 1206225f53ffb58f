// greenDAO DAO for ShareInfoEntity (table "SHARE_INFO_ENTITY"), written by hand in the form greenDAO's generator gives.
package com.fenrelor.db.entitydao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.fenrelor.entities.ShareInfoEntity;

/** 
 * DAO for table "SHARE_INFO_ENTITY".
*/
public class ShareInfoEntityDao extends AbstractDao<ShareInfoEntity, Long> {

    /**
     * Same name appears quoted inside the createTable and dropTable SQL strings, so a rename has
     * to change all three places.
     */
    public static final String TABLENAME = "SHARE_INFO_ENTITY";

    /**
     * Properties of entity ShareInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor column offset read by readKey and readEntity, and ordinal plus
         * one is the bind index used in bindValues. The true flag marks id as the primary key,
         * stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as primitive int, so the column is INTEGER NOT NULL, bindValues binds it
         * without a null check, and readEntity reads it with getInt and never yields null.
         */
        public final static Property Tid = new Property(1, int.class, "tid", false, "TID");
        public final static Property ShareTitle = new Property(2, String.class, "shareTitle", false, "SHARE_TITLE");
        public final static Property ShareDes = new Property(3, String.class, "shareDes", false, "SHARE_DES");
        public final static Property ShareImageUrl = new Property(4, String.class, "shareImageUrl", false, "SHARE_IMAGE_URL");
        /**
         * Ordinal 5 is the last column, so one row of this entity spans cursor offsets offset+0 to
         * offset+5 and bind indexes 1 to 6.
         */
        public final static Property ShareUrl = new Property(5, String.class, "shareUrl", false, "SHARE_URL");
    }


    public ShareInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ShareInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "SHARE_INFO_ENTITY" and a repeat call does nothing. With false, calling it when the
        // table already exists makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the offsets read back in
        // readEntity. Declaring "_id" as INTEGER PRIMARY KEY makes it the SQLite rowid alias that
        // updateKeyAfterInsert copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TID\" INTEGER NOT NULL ," + // 1: tid
                "\"SHARE_TITLE\" TEXT," + // 2: shareTitle
                "\"SHARE_DES\" TEXT," + // 3: shareDes
                "\"SHARE_IMAGE_URL\" TEXT," + // 4: shareImageUrl
                "\"SHARE_URL\" TEXT );"); // 5: shareUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: with ifExists false this gives DROP TABLE "SHARE_INFO_ENTITY", which makes
        // SQLite raise an error if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareInfoEntity entity) {
        // The statement may be reused across entities. Clearing first turns every parameter back
        // to NULL, so a null field skipped below is stored as NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // value; a non-null id writes that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are ordinal plus one: tid has ordinal 1 and is bound at 2, and shareUrl has
        // ordinal 5 and is bound at 6.
        stmt.bindLong(2, entity.getTid());

        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(3, shareTitle);
        }

        String shareDes = entity.getShareDes();
        if (shareDes != null) {
            stmt.bindString(4, shareDes);
        }

        String shareImageUrl = entity.getShareImageUrl();
        if (shareImageUrl != null) {
            stmt.bindString(5, shareImageUrl);
        }

        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(6, shareUrl);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for the platform
     * SQLiteStatement; both must change together when a column is added.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareInfoEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTid());

        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(3, shareTitle);
        }

        String shareDes = entity.getShareDes();
        if (shareDes != null) {
            stmt.bindString(4, shareDes);
        }

        String shareImageUrl = entity.getShareImageUrl();
        if (shareImageUrl != null) {
            stmt.bindString(5, shareImageUrl);
        }

        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(6, shareUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so with offset 3 the key is
        // read from column 3. A NULL id comes back as null instead of the 0 that getLong would
        // give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShareInfoEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order. Each nullable column is
        // checked with isNull first, so SQL NULL becomes null; tid relies on its NOT NULL
        // constraint instead.
        ShareInfoEntity entity = new ShareInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // tid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shareTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shareDes
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shareImageUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // shareUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShareInfoEntity entity, int offset) {
        // Refills an existing instance in place, overwriting every field including id, using the
        // same column offsets as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTid(cursor.getInt(offset + 1));
        entity.setShareTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShareDes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShareImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShareUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShareInfoEntity entity, long rowId) {
        // Because "_id" aliases the rowid, the rowId returned by the insert is the new key. It is
        // written back so the entity's id matches its row; for example, rowId 12 sets id to 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShareInfoEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShareInfoEntity entity) {
        // Unlike getKey there is no null guard, so a null entity throws NullPointerException. An
        // entity not yet inserted, whose id is null, reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares the entity changeable in place, which updateKeyAfterInsert and
        // the three-argument readEntity rely on.
        return true;
    }
    
}
