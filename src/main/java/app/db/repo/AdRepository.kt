/*
 * Keeps the single ad-config row in the database, using the DAO from DbManager's session on each
 * access. initDefaultEntity inserts a row with home banner and open ads turned off when none
 * exists. saveEntity writes the key lists out as JSON and replaces whatever row is stored. The
 * isNeed getters return false when no row exists.
 */
package app.db.repo

import app.db.DbManager
import app.util.AppUtil
import com.fenrelor.R
import com.fenrelor.db.entitydao.AdEntityDao
import com.fenrelor.entities.AdEntity
import com.blankj.utilcode.util.GsonUtils

/**
 * 广告相关
 */
object AdRepository {

    private val dao: AdEntityDao
        get() = DbManager.getInstance().session.adEntityDao

    fun getAdEntity(): AdEntity? {
        // Returns null on an empty table. greenDAO's unique() fails on more than one row, and
        // saveEntity's deleteAll keeps the table to a single row.
        return dao.queryBuilder().unique()
    }

    fun initDefaultEntity() {
        if (getAdEntity() == null) {
            //都不启用广告
            val entity = AdEntity()
            entity.needHomeBanner = false
            entity.needOpenAd = false
            entity.backgroundTimeInterval = 10
            entity.bannerReloadTime = 20
            entity.appFullScreenAdTimeInterval = 100
            entity.bannerAdsKeys = "[\"BANNER_AD_ID\"]"
            entity.rewardAdsKeys = "[\"REWARD_AD_ID\"]"
            entity.openAdsKeys = "[${AppUtil.getString(R.string.csj_open_ad_id)}]"
            entity.fullAdsKeys = "[\"FULL_AD_ID\"]"
            dao.insert(entity)
        }
    }

    fun saveEntity(entity: AdEntity) {
        // The all* lists are written as JSON strings into the stored key fields before the write.
        entity.bannerAdsKeys = GsonUtils.toJson(entity.allBannerAdsKeys)
        entity.rewardAdsKeys = GsonUtils.toJson(entity.allRewardAdsKeys)
        entity.openAdsKeys = GsonUtils.toJson(entity.allOpenAdsKeys)
        entity.fullAdsKeys = GsonUtils.toJson(entity.allFullAdsKeys)

        // Deleting first leaves only this entity in the table, whatever its key.
        dao.deleteAll()
        dao.insertOrReplace(entity)
    }

    fun isNeedHomeBanner(): Boolean {
        return getAdEntity()?.needHomeBanner ?: false
    }

    fun isNeedOpenAd(): Boolean {
        return getAdEntity()?.needOpenAd ?: false
    }
}
