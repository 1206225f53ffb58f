// greenDAO DAO for ToolCategoryEntity (table "TOOL_CATEGORY_ENTITY"), written by hand in the form greenDAO's generator gives.
package com.fenrelor.db.entitydao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.fenrelor.entities.ToolCategoryEntity;

/** 
 * DAO for table "TOOL_CATEGORY_ENTITY".
*/
public class ToolCategoryEntityDao extends AbstractDao<ToolCategoryEntity, Void> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "TOOL_CATEGORY_ENTITY";

    /**
     * Properties of entity ToolCategoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Neither property has the primary-key flag set, which is why the DAO's key type is Void
         * and every key method below returns null or false.
         */
        public final static Property SortId = new Property(0, int.class, "sortId", false, "SORT_ID");
        /**
         * Ordinal 1 is both the cursor offset read in readEntity and, plus one, bind index 2.
         */
        public final static Property SortName = new Property(1, String.class, "sortName", false, "SORT_NAME");
    }


    public ToolCategoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ToolCategoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No key column is declared. With ifNotExists false, a second call raises an error from
        // SQLite once the table exists.
        db.execSQL("CREATE TABLE " + constraint + "\"TOOL_CATEGORY_ENTITY\" (" + //
                "\"SORT_ID\" INTEGER NOT NULL ," + // 0: sortId
                "\"SORT_NAME\" TEXT );"); // 1: sortName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "TOOL_CATEGORY_ENTITY".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOOL_CATEGORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ToolCategoryEntity entity) {
        // Clearing resets both parameters to NULL, so a null sortName does not keep the previous
        // entity's binding.
        stmt.clearBindings();
        // sortId is an int widened to long. It is always bound, matching SORT_ID NOT NULL.
        stmt.bindLong(1, entity.getSortId());

        String sortName = entity.getSortName();
        if (sortName != null) {
            stmt.bindString(2, sortName);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload; keep the two identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ToolCategoryEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSortId());

        String sortName = entity.getSortName();
        if (sortName != null) {
            stmt.bindString(2, sortName);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so null comes back for every row, whatever the cursor holds.
        return null;
    }    

    @Override
    public ToolCategoryEntity readEntity(Cursor cursor, int offset) {
        // sortId is read with getInt and no null check, relying on SORT_ID NOT NULL; sortName maps
        // SQL NULL to null.
        ToolCategoryEntity entity = new ToolCategoryEntity( //
            cursor.getInt(offset + 0), // sortId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // sortName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ToolCategoryEntity entity, int offset) {
        entity.setSortId(cursor.getInt(offset + 0));
        entity.setSortName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * The rowId of the inserted row is dropped, because the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(ToolCategoryEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(ToolCategoryEntity entity) {
        return null;
    }

    /**
     * Reports every entity as keyless, matching getKey. A null entity here returns false rather
     * than throwing.
     */
    @Override
    public boolean hasKey(ToolCategoryEntity entity) {
        // no primary key
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
