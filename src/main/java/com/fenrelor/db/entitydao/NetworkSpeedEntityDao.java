/*
 * Maps NetworkSpeedEntity objects to rows of the network_speed SQLite table through greenDAO's
 * AbstractDao. Properties gives each of the eleven fields an ordinal, and createTable, both
 * bindValues overloads and both readEntity methods all use that same order. Writes go to 1-based
 * statement parameters (ordinal + 1), while reads come from 0-based cursor columns shifted by an
 * offset. The id is the key: a null id is left unbound, so SQLite assigns one through
 * AUTOINCREMENT, and updateKeyAfterInsert then copies that row id back into the entity. Adding or
 * reordering a column means changing every one of these places together.
 */
package com.fenrelor.db.entitydao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrelor.entities.NetworkSpeedEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NetworkSpeedEntityDao extends AbstractDao<NetworkSpeedEntity, Long> {

    /**
     * createTable and dropTable repeat this name as a literal rather than using the constant, so a
     * rename must touch all three.
     */
    public static final String TABLENAME = "network_speed";

    /**
     * The first Property argument is the column's ordinal, which is its position in createTable
     * and its cursor offset in readEntity. The boolean marks the primary key, which is set only on
     * Id, and the last argument is the SQL column name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class,
            "id", true, "_id");
        public final static Property CreateTime = new Property(1, long.class,
            "createTime", false, "CREATE_TIME");
        public final static Property NetworkType = new Property(2, String.class,
            "networkType", false, "NETWORK_TYPE");
        public final static Property DownloadMaxSpeed = new Property(3, long.class,
            "downloadMaxSpeed", false, "DOWNLOAD_MAX_SPEED");
        public final static Property DownloadMinSpeed = new Property(4, long.class,
            "downloadMinSpeed", false, "DOWNLOAD_MIN_SPEED");
        public final static Property DownloadSpeedAverage = new Property(5, long.class,
            "downloadSpeedAverage", false, "DOWNLOAD_SPEED_AVERAGE");
        public final static Property DownloadDelayTime = new Property(6, int.class,
            "downloadDelayTime", false, "DOWNLOAD_DELAY_TIME");
        public final static Property UploadMaxSpeed = new Property(7, long.class,
            "uploadMaxSpeed", false, "UPLOAD_MAX_SPEED");
        public final static Property UploadMinSpeed = new Property(8, long.class,
            "uploadMinSpeed", false, "UPLOAD_MIN_SPEED");
        public final static Property UploadSpeedAverage = new Property(9, long.class,
            "uploadSpeedAverage", false, "UPLOAD_SPEED_AVERAGE");
        public final static Property UploadDelayTime = new Property(10, int.class,
            "uploadDelayTime", false, "UPLOAD_DELAY_TIME");
    }

    public NetworkSpeedEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets the call run against a database that already holds the table,
        // producing CREATE TABLE IF NOT EXISTS "network_speed" (...).
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NETWORK_TYPE is the only data column without NOT NULL, matching the one nullable non-key
        // field that bindValues and readEntity null-check; every other column backs a primitive
        // field.
        db.execSQL("CREATE TABLE " + constraint + "\"network_speed\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"CREATE_TIME\" INTEGER NOT NULL ," + // 1: createTime
            "\"NETWORK_TYPE\" TEXT," + // 2: networkType
            "\"DOWNLOAD_MAX_SPEED\" INTEGER NOT NULL ," + // 3: downloadMaxSpeed
            "\"DOWNLOAD_MIN_SPEED\" INTEGER NOT NULL ," + // 4: downloadMinSpeed
            "\"DOWNLOAD_SPEED_AVERAGE\" INTEGER NOT NULL ," + // 5: downloadSpeedAverage
            "\"DOWNLOAD_DELAY_TIME\" INTEGER NOT NULL ," + // 6: downloadDelayTime
            "\"UPLOAD_MAX_SPEED\" INTEGER NOT NULL ," + // 7: uploadMaxSpeed
            "\"UPLOAD_MIN_SPEED\" INTEGER NOT NULL ," + // 8: uploadMinSpeed
            "\"UPLOAD_SPEED_AVERAGE\" INTEGER NOT NULL ," + // 9: uploadSpeedAverage
            "\"UPLOAD_DELAY_TIME\" INTEGER NOT NULL );"); // 10: uploadDelayTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"network_speed\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, NetworkSpeedEntity entity) {
        // Clearing first resets every parameter to NULL, so a reused statement cannot carry over a
        // previous entity's id or networkType when this entity's value is null.
        stmt.clearBindings();

        // Parameter index is the Property ordinal plus one; for example, createTime has ordinal 1
        // and binds to parameter 2.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());

        String networkType = entity.getNetworkType();
        if (networkType != null) {
            stmt.bindString(3, networkType);
        }
        stmt.bindLong(4, entity.getDownloadMaxSpeed());
        stmt.bindLong(5, entity.getDownloadMinSpeed());
        stmt.bindLong(6, entity.getDownloadSpeedAverage());
        // The int delay field is widened to long for bindLong and is read back with getInt.
        stmt.bindLong(7, entity.getDownloadDelayTime());
        stmt.bindLong(8, entity.getUploadMaxSpeed());
        stmt.bindLong(9, entity.getUploadMinSpeed());
        stmt.bindLong(10, entity.getUploadSpeedAverage());
        stmt.bindLong(11, entity.getUploadDelayTime());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NetworkSpeedEntity entity) {
        // Same binding order as the SQLiteStatement overload; the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());

        String networkType = entity.getNetworkType();
        if (networkType != null) {
            stmt.bindString(3, networkType);
        }
        stmt.bindLong(4, entity.getDownloadMaxSpeed());
        stmt.bindLong(5, entity.getDownloadMinSpeed());
        stmt.bindLong(6, entity.getDownloadSpeedAverage());
        stmt.bindLong(7, entity.getDownloadDelayTime());
        stmt.bindLong(8, entity.getUploadMaxSpeed());
        stmt.bindLong(9, entity.getUploadMinSpeed());
        stmt.bindLong(10, entity.getUploadSpeedAverage());
        stmt.bindLong(11, entity.getUploadDelayTime());
    }

    @Override
    public Long getKey(NetworkSpeedEntity entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public NetworkSpeedEntity readEntity(Cursor cursor, int offset) {
        // The offset lets these columns start anywhere in a wider cursor row. With offset 0, id is
        // read from column 0 and uploadDelayTime from column 10; only the two nullable columns are
        // checked with isNull.
        NetworkSpeedEntity entity = new NetworkSpeedEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // networkType
            cursor.getLong(offset + 3), // downloadMaxSpeed
            cursor.getLong(offset + 4), // downloadMinSpeed
            cursor.getLong(offset + 5), // downloadSpeedAverage
            cursor.getInt(offset + 6), // downloadDelayTime
            cursor.getLong(offset + 7), // uploadMaxSpeed
            cursor.getLong(offset + 8), // uploadMinSpeed
            cursor.getLong(offset + 9), // uploadSpeedAverage
            cursor.getInt(offset + 10) // uploadDelayTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NetworkSpeedEntity entity, int offset) {
        // Fills an existing instance in place, using the same column offsets as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setNetworkType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadMaxSpeed(cursor.getLong(offset + 3));
        entity.setDownloadMinSpeed(cursor.getLong(offset + 4));
        entity.setDownloadSpeedAverage(cursor.getLong(offset + 5));
        entity.setDownloadDelayTime(cursor.getInt(offset + 6));
        entity.setUploadMaxSpeed(cursor.getLong(offset + 7));
        entity.setUploadMinSpeed(cursor.getLong(offset + 8));
        entity.setUploadSpeedAverage(cursor.getLong(offset + 9));
        entity.setUploadDelayTime(cursor.getInt(offset + 10));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, so no entity has to be built just to get its
        // id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Long updateKeyAfterInsert(NetworkSpeedEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's row id is the key value, so storing rowId
        // gives the entity the id the database assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public boolean hasKey(NetworkSpeedEntity entity) {
        // Returns false whenever id is null, which holds for a new entity until
        // updateKeyAfterInsert sets it.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be updated after they are
        // inserted.
        return true;
    }

}
