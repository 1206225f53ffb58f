// greenDAO DAO for GameListEntity (table "GAME_LIST_ENTITY"), written by hand in the form greenDAO's generator gives.
package com.fenrelor.db.entitydao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.fenrelor.entities.GameListEntity;

/** 
 * DAO for table "GAME_LIST_ENTITY".
*/
public class GameListEntityDao extends AbstractDao<GameListEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GAME_LIST_ENTITY";

    /**
     * Properties of entity GameListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its ordinal. It equals the column's position in
         * createTable and its cursor offset in readEntity, and its bind index is ordinal plus one.
         * Id is the primary key, stored in column "_id". Reordering these requires matching
         * changes in every method below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Gid = new Property(1, String.class, "gid", false, "GID");
        public final static Property AddTime = new Property(2, String.class, "addTime", false, "ADD_TIME");
        public final static Property Version = new Property(3, String.class, "version", false, "VERSION");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property KeySecret = new Property(7, String.class, "keySecret", false, "KEY_SECRET");
        public final static Property LogoImg = new Property(8, String.class, "logoImg", false, "LOGO_IMG");
        /**
         * Primitive int and boolean properties map to NOT NULL columns. The String properties map
         * to nullable TEXT columns.
         */
        public final static Property ScreenFlag = new Property(9, int.class, "screenFlag", false, "SCREEN_FLAG");
        public final static Property BannerLocation = new Property(10, int.class, "bannerLocation", false, "BANNER_LOCATION");
        public final static Property State = new Property(11, int.class, "state", false, "STATE");
        public final static Property Platform = new Property(12, String.class, "platform", false, "PLATFORM");
        public final static Property GameType = new Property(13, int.class, "gameType", false, "GAME_TYPE");
        public final static Property GamePath = new Property(14, String.class, "gamePath", false, "GAME_PATH");
        /**
         * The boolean is stored as INTEGER 1 or 0 and read back as true for any non-zero value.
         */
        public final static Property IsUpdate = new Property(15, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property BannerAdsKeys = new Property(16, String.class, "bannerAdsKeys", false, "BANNER_ADS_KEYS");
        public final static Property RewardAdsKeys = new Property(17, String.class, "rewardAdsKeys", false, "REWARD_ADS_KEYS");
        public final static Property FullAdsKeys = new Property(18, String.class, "fullAdsKeys", false, "FULL_ADS_KEYS");
    }


    /**
     * Constructor without a session, so the DAO has no session to refer to.
     */
    public GameListEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GameListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call leaves an existing table untouched instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ever-increasing ids that are never reused after
        // deletes. Column order must stay in step with the Properties ordinals and the bind
        // indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_LIST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GID\" TEXT," + // 1: gid
                "\"ADD_TIME\" TEXT," + // 2: addTime
                "\"VERSION\" TEXT," + // 3: version
                "\"NAME\" TEXT," + // 4: name
                "\"URL\" TEXT," + // 5: url
                "\"REMARK\" TEXT," + // 6: remark
                "\"KEY_SECRET\" TEXT," + // 7: keySecret
                "\"LOGO_IMG\" TEXT," + // 8: logoImg
                "\"SCREEN_FLAG\" INTEGER NOT NULL ," + // 9: screenFlag
                "\"BANNER_LOCATION\" INTEGER NOT NULL ," + // 10: bannerLocation
                "\"STATE\" INTEGER NOT NULL ," + // 11: state
                "\"PLATFORM\" TEXT," + // 12: platform
                "\"GAME_TYPE\" INTEGER NOT NULL ," + // 13: gameType
                "\"GAME_PATH\" TEXT," + // 14: gamePath
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 15: isUpdate
                "\"BANNER_ADS_KEYS\" TEXT," + // 16: bannerAdsKeys
                "\"REWARD_ADS_KEYS\" TEXT," + // 17: rewardAdsKeys
                "\"FULL_ADS_KEYS\" TEXT );"); // 18: fullAdsKeys
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_LIST_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameListEntity entity) {
        // The statement is reused across entities, and a null field skips its bind. Without
        // clearing, the previous entity's value would stay in that slot. For example, entity A
        // with name "x" followed by entity B with a null name would store "x" for B.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns a new id, which
        // updateKeyAfterInsert writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(2, gid);
        }

        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(3, addTime);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }

        String keySecret = entity.getKeySecret();
        if (keySecret != null) {
            stmt.bindString(8, keySecret);
        }

        String logoImg = entity.getLogoImg();
        if (logoImg != null) {
            stmt.bindString(9, logoImg);
        }
        // Primitive fields are bound every time, which fits their NOT NULL columns.
        stmt.bindLong(10, entity.getScreenFlag());
        stmt.bindLong(11, entity.getBannerLocation());
        stmt.bindLong(12, entity.getState());

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(13, platform);
        }
        stmt.bindLong(14, entity.getGameType());

        String gamePath = entity.getGamePath();
        if (gamePath != null) {
            stmt.bindString(15, gamePath);
        }
        // Maps true to 1 and false to 0. The readEntity methods reverse this with a != 0 check.
        stmt.bindLong(16, entity.getIsUpdate() ? 1L: 0L);

        String bannerAdsKeys = entity.getBannerAdsKeys();
        if (bannerAdsKeys != null) {
            stmt.bindString(17, bannerAdsKeys);
        }

        String rewardAdsKeys = entity.getRewardAdsKeys();
        if (rewardAdsKeys != null) {
            stmt.bindString(18, rewardAdsKeys);
        }

        String fullAdsKeys = entity.getFullAdsKeys();
        if (fullAdsKeys != null) {
            // Index 19 is ordinal 18 plus one, because SQLite parameters are 1-based.
            stmt.bindString(19, fullAdsKeys);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameListEntity entity) {
        // Same binding as the DatabaseStatement overload, applied to a raw SQLiteStatement. Any
        // change to one must be made in the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(2, gid);
        }

        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(3, addTime);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }

        String keySecret = entity.getKeySecret();
        if (keySecret != null) {
            stmt.bindString(8, keySecret);
        }

        String logoImg = entity.getLogoImg();
        if (logoImg != null) {
            stmt.bindString(9, logoImg);
        }
        stmt.bindLong(10, entity.getScreenFlag());
        stmt.bindLong(11, entity.getBannerLocation());
        stmt.bindLong(12, entity.getState());

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(13, platform);
        }
        stmt.bindLong(14, entity.getGameType());

        String gamePath = entity.getGamePath();
        if (gamePath != null) {
            stmt.bindString(15, gamePath);
        }
        stmt.bindLong(16, entity.getIsUpdate() ? 1L: 0L);

        String bannerAdsKeys = entity.getBannerAdsKeys();
        if (bannerAdsKeys != null) {
            stmt.bindString(17, bannerAdsKeys);
        }

        String rewardAdsKeys = entity.getRewardAdsKeys();
        if (rewardAdsKeys != null) {
            stmt.bindString(18, rewardAdsKeys);
        }

        String fullAdsKeys = entity.getFullAdsKeys();
        if (fullAdsKeys != null) {
            stmt.bindString(19, fullAdsKeys);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row, so the id is read at
        // offset + 0. A NULL id comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GameListEntity readEntity(Cursor cursor, int offset) {
        // Arguments must follow the entity constructor's parameter order. Nullable columns are
        // checked with isNull first, because getInt or getLong on NULL would give 0 instead of
        // null. The NOT NULL integer columns are read directly.
        GameListEntity entity = new GameListEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // addTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // version
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // keySecret
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // logoImg
            cursor.getInt(offset + 9), // screenFlag
            cursor.getInt(offset + 10), // bannerLocation
            cursor.getInt(offset + 11), // state
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // platform
            cursor.getInt(offset + 13), // gameType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // gamePath
            cursor.getShort(offset + 15) != 0, // isUpdate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // bannerAdsKeys
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // rewardAdsKeys
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // fullAdsKeys
        );
        // The new object goes to the caller, which can place it in the identity scope.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GameListEntity entity, int offset) {
        // Fills an existing object from the cursor instead of creating one, so a cached instance
        // can be refreshed in place. The same column offsets and null rules apply as in the other
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKeySecret(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLogoImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScreenFlag(cursor.getInt(offset + 9));
        entity.setBannerLocation(cursor.getInt(offset + 10));
        entity.setState(cursor.getInt(offset + 11));
        entity.setPlatform(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGameType(cursor.getInt(offset + 13));
        entity.setGamePath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // A stored 0 gives false, and any other number gives true.
        entity.setIsUpdate(cursor.getShort(offset + 15) != 0);
        entity.setBannerAdsKeys(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRewardAdsKeys(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFullAdsKeys(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GameListEntity entity, long rowId) {
        // Writes the id SQLite assigned back into the entity, so later update or delete calls can
        // find the row. The returned value serves as the cache key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GameListEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameListEntity entity) {
        // The entity must be non-null, since its id is read directly. An entity counts as keyed
        // once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on GameListEntity rows.
        return true;
    }
    
}
