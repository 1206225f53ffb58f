// greenDAO DAO for AdEntity (table "AD_ENTITY"), written by hand in the form greenDAO's generator gives.
package com.fenrelor.db.entitydao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.fenrelor.entities.AdEntity;

/** 
 * DAO for table "AD_ENTITY".
*/
public class AdEntityDao extends AbstractDao<AdEntity, Long> {

    /**
     * Table name that matches the one quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "AD_ENTITY";

    /**
     * Properties of entity AdEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 11 and must match the column order in createTable, the 1-based bind
         * positions (ordinal + 1) and the cursor reads (offset + ordinal). Id is a primitive long
         * and the primary key, and the other eleven are boxed types, so each of them can be stored
         * as SQL NULL.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property NeedHomeBanner = new Property(1, Boolean.class, "needHomeBanner", false, "NEED_HOME_BANNER");
        public final static Property NeedOpenAd = new Property(2, Boolean.class, "needOpenAd", false, "NEED_OPEN_AD");
        public final static Property ShowAudioTime = new Property(3, Boolean.class, "showAudioTime", false, "SHOW_AUDIO_TIME");
        public final static Property ShowAppFirstOpenAds = new Property(4, Integer.class, "showAppFirstOpenAds", false, "SHOW_APP_FIRST_OPEN_ADS");
        public final static Property BannerReloadTime = new Property(5, Integer.class, "bannerReloadTime", false, "BANNER_RELOAD_TIME");
        public final static Property BackgroundTimeInterval = new Property(6, Integer.class, "backgroundTimeInterval", false, "BACKGROUND_TIME_INTERVAL");
        public final static Property AppFullScreenAdTimeInterval = new Property(7, Integer.class, "appFullScreenAdTimeInterval", false, "APP_FULL_SCREEN_AD_TIME_INTERVAL");
        public final static Property FullAdsKeys = new Property(8, String.class, "fullAdsKeys", false, "FULL_ADS_KEYS");
        public final static Property RewardAdsKeys = new Property(9, String.class, "rewardAdsKeys", false, "REWARD_ADS_KEYS");
        public final static Property BannerAdsKeys = new Property(10, String.class, "bannerAdsKeys", false, "BANNER_ADS_KEYS");
        public final static Property OpenAdsKeys = new Property(11, String.class, "openAdsKeys", false, "OPEN_ADS_KEYS");
    }


    /**
     * Base-class constructor with no session.
     */
    public AdEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the DaoSession as well and passes it to the base class along with the config.
     */
    public AdEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY NOT NULL without AUTOINCREMENT, and the entity's id is a
        // primitive, so every insert carries the caller's id value. Booleans are kept as INTEGER 0
        // or 1, Integers as INTEGER and the key strings as TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NEED_HOME_BANNER\" INTEGER," + // 1: needHomeBanner
                "\"NEED_OPEN_AD\" INTEGER," + // 2: needOpenAd
                "\"SHOW_AUDIO_TIME\" INTEGER," + // 3: showAudioTime
                "\"SHOW_APP_FIRST_OPEN_ADS\" INTEGER," + // 4: showAppFirstOpenAds
                "\"BANNER_RELOAD_TIME\" INTEGER," + // 5: bannerReloadTime
                "\"BACKGROUND_TIME_INTERVAL\" INTEGER," + // 6: backgroundTimeInterval
                "\"APP_FULL_SCREEN_AD_TIME_INTERVAL\" INTEGER," + // 7: appFullScreenAdTimeInterval
                "\"FULL_ADS_KEYS\" TEXT," + // 8: fullAdsKeys
                "\"REWARD_ADS_KEYS\" TEXT," + // 9: rewardAdsKeys
                "\"BANNER_ADS_KEYS\" TEXT," + // 10: bannerAdsKeys
                "\"OPEN_ADS_KEYS\" TEXT );"); // 11: openAdsKeys
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdEntity entity) {
        // Clearing first matters because null fields are skipped below; without it a reused
        // statement would keep the previous entity's value in that parameter instead of NULL.
        stmt.clearBindings();
        // Bound with no null check because getId returns a primitive; a default 0 is written as id
        // 0.
        stmt.bindLong(1, entity.getId());

        Boolean needHomeBanner = entity.getNeedHomeBanner();
        if (needHomeBanner != null) {
            // true is stored as 1 and false as 0, while null leaves parameter 2 unbound, which
            // after clearBindings means NULL.
            stmt.bindLong(2, needHomeBanner ? 1L: 0L);
        }

        Boolean needOpenAd = entity.getNeedOpenAd();
        if (needOpenAd != null) {
            stmt.bindLong(3, needOpenAd ? 1L: 0L);
        }

        Boolean showAudioTime = entity.getShowAudioTime();
        if (showAudioTime != null) {
            stmt.bindLong(4, showAudioTime ? 1L: 0L);
        }

        Integer showAppFirstOpenAds = entity.getShowAppFirstOpenAds();
        if (showAppFirstOpenAds != null) {
            // The Integer is unboxed and widened to long, so 30 is bound as 30L.
            stmt.bindLong(5, showAppFirstOpenAds);
        }

        Integer bannerReloadTime = entity.getBannerReloadTime();
        if (bannerReloadTime != null) {
            stmt.bindLong(6, bannerReloadTime);
        }

        Integer backgroundTimeInterval = entity.getBackgroundTimeInterval();
        if (backgroundTimeInterval != null) {
            stmt.bindLong(7, backgroundTimeInterval);
        }

        Integer appFullScreenAdTimeInterval = entity.getAppFullScreenAdTimeInterval();
        if (appFullScreenAdTimeInterval != null) {
            stmt.bindLong(8, appFullScreenAdTimeInterval);
        }

        String fullAdsKeys = entity.getFullAdsKeys();
        if (fullAdsKeys != null) {
            // Bind positions are 1-based, so the field with ordinal 8 goes to parameter 9.
            stmt.bindString(9, fullAdsKeys);
        }

        String rewardAdsKeys = entity.getRewardAdsKeys();
        if (rewardAdsKeys != null) {
            stmt.bindString(10, rewardAdsKeys);
        }

        String bannerAdsKeys = entity.getBannerAdsKeys();
        if (bannerAdsKeys != null) {
            stmt.bindString(11, bannerAdsKeys);
        }

        String openAdsKeys = entity.getOpenAdsKeys();
        if (openAdsKeys != null) {
            stmt.bindString(12, openAdsKeys);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdEntity entity) {
        // Same binding as the DatabaseStatement version, for the platform SQLiteStatement; both
        // must change together when a column is added or moved.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        Boolean needHomeBanner = entity.getNeedHomeBanner();
        if (needHomeBanner != null) {
            stmt.bindLong(2, needHomeBanner ? 1L: 0L);
        }

        Boolean needOpenAd = entity.getNeedOpenAd();
        if (needOpenAd != null) {
            stmt.bindLong(3, needOpenAd ? 1L: 0L);
        }

        Boolean showAudioTime = entity.getShowAudioTime();
        if (showAudioTime != null) {
            stmt.bindLong(4, showAudioTime ? 1L: 0L);
        }

        Integer showAppFirstOpenAds = entity.getShowAppFirstOpenAds();
        if (showAppFirstOpenAds != null) {
            stmt.bindLong(5, showAppFirstOpenAds);
        }

        Integer bannerReloadTime = entity.getBannerReloadTime();
        if (bannerReloadTime != null) {
            stmt.bindLong(6, bannerReloadTime);
        }

        Integer backgroundTimeInterval = entity.getBackgroundTimeInterval();
        if (backgroundTimeInterval != null) {
            stmt.bindLong(7, backgroundTimeInterval);
        }

        Integer appFullScreenAdTimeInterval = entity.getAppFullScreenAdTimeInterval();
        if (appFullScreenAdTimeInterval != null) {
            stmt.bindLong(8, appFullScreenAdTimeInterval);
        }

        String fullAdsKeys = entity.getFullAdsKeys();
        if (fullAdsKeys != null) {
            stmt.bindString(9, fullAdsKeys);
        }

        String rewardAdsKeys = entity.getRewardAdsKeys();
        if (rewardAdsKeys != null) {
            stmt.bindString(10, rewardAdsKeys);
        }

        String bannerAdsKeys = entity.getBannerAdsKeys();
        if (bannerAdsKeys != null) {
            stmt.bindString(11, bannerAdsKeys);
        }

        String openAdsKeys = entity.getOpenAdsKeys();
        if (openAdsKeys != null) {
            stmt.bindString(12, openAdsKeys);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block in the cursor; offset is
        // where that block starts, which may be past column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AdEntity readEntity(Cursor cursor, int offset) {
        // Column offset + n holds the field with ordinal n. The id column is read without a null
        // check because the schema declares it NOT NULL.
        AdEntity entity = new AdEntity( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // needHomeBanner
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // needOpenAd
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // showAudioTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // showAppFirstOpenAds
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // bannerReloadTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // backgroundTimeInterval
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // appFullScreenAdTimeInterval
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fullAdsKeys
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rewardAdsKeys
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bannerAdsKeys
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // openAdsKeys
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdEntity entity, int offset) {
        // Overwrites every field of an existing object, id included, from the row at offset.
        entity.setId(cursor.getLong(offset + 0));
        entity.setNeedHomeBanner(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setNeedOpenAd(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setShowAudioTime(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setShowAppFirstOpenAds(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBannerReloadTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setBackgroundTimeInterval(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAppFullScreenAdTimeInterval(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFullAdsKeys(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRewardAdsKeys(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBannerAdsKeys(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOpenAdsKeys(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AdEntity entity, long rowId) {
        // Writes the SQLite row id back into the entity; since _id is an INTEGER PRIMARY KEY, that
        // row id is the stored _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AdEntity entity) {
        // Returns null only for a null entity; otherwise the primitive id is boxed, so 0 comes
        // back as 0L, not null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdEntity entity) {
        // With a primitive id there is no keyless state to test, so this always throws, and any
        // inherited operation that calls hasKey fails the same way.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that entities can be changed in place, as updateKeyAfterInsert and the
        // three-argument readEntity do.
        return true;
    }
    
}
