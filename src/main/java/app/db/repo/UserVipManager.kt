/*
 * Mirrors the stored VIP record in a lazily loaded cache, in the same way UserInfoManager handles
 * the user. Reads go through getCurrentVip, and writes hit the DAO before clearCachedVip reloads
 * the cache. isVip treats only the value 1 as VIP, so a missing record or any other status counts
 * as false.
 */
package app.db.repo

import app.db.DbManager
import app.util.LogUtil
import com.fenrelor.db.entitydao.UserVipEntityDao
import com.fenrelor.entities.UserVipEntity

/**
 * 用户VIP管理类，负责用户VIP数据的抽取、存储、缓存与相关用户VIP的管理操作。
 */
object UserVipManager {

    private var cachedVip: UserVipEntity? = null

    /**
     * 获取用户VIP数据库操作对象。
     *
     * @return [UserVipEntityDao] 实例，用于向数据库操作用户VIP信息。
     */
    fun getVipDao(): UserVipEntityDao = DbManager.getInstance().session.userVipEntityDao

    /**
     * 获取缓存中的VIP信息；若缓存为空，则从数据库中读取最新VIP信息。
     *
     * @return 最新的 [UserVipEntity] 对象。
     */
    fun getCurrentVip(): UserVipEntity? {
        if (cachedVip == null) {
            // The query uses unique(), so it relies on a single row; saveVip keeps it that way by
            // deleting before inserting.
            cachedVip = getVipDao().queryBuilder().unique()
        }
        return cachedVip
    }

    /**
     * 保存单条VIP信息并刷新缓存。
     * 先删除旧数据，再插入新数据，保证缓存最新。
     *
     * @param entity 要保存的VIP对象。
     */
    fun saveVip(entity: UserVipEntity) {
        getVipDao().deleteAll()
        val rowId = getVipDao().insert(entity)
        LogUtil.instance.logInfo(
            UserInfoManager.getTag(),
            "插入用户vip数据 行id=$rowId"
        )
        clearCachedVip()
    }

    /**
     * 判断用户是否为VIP（isVip == 1 表示VIP）。
     *
     * @return true表示用户是VIP，false否则。
     */
    fun isVip(): Boolean = getCurrentVip()?.isVip == 1

    /**
     * 清除缓存并重新从数据库加载最新VIP信息。
     * 适用于需要刷新VIP状态的场景。
     */
    fun clearCachedVip() {
        cachedVip = null
        getCurrentVip()
    }

    /**
     * 更新当前VIP状态并保存。
     * 仅在已有VIP信息存在时执行更新操作。
     *
     * @param status 新的VIP状态，1为VIP。
     */
    fun setVipStatus(status: Int) {
        getCurrentVip()?.let { vip ->
            vip.isVip = status
            getVipDao().update(vip)
            clearCachedVip()
        }
    }
}
