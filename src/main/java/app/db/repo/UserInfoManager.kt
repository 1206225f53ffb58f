/*
 * Keeps at most one user record in the local database and mirrors it in an in-memory cache. Every
 * getter reads through getCurrentUser, which loads the first stored row only while the cache is
 * null. Every write goes to the DAO first and then calls clearCurrentUser, which drops the cache
 * and reloads it at once. saveUserInfo replaces the whole table and passes the nested VIP entity
 * to UserVipManager, and logout wipes the token, both tables and both caches.
 */
package app.db.repo

import app.db.DbManager
import app.util.KvStore
import app.util.LogUtil
import com.fenrelor.db.entitydao.UserInfoEntityDao
import com.fenrelor.entities.UserInfoEntity
import com.blankj.utilcode.util.ObjectUtils

/**
 * 用户信息管理类，负责用户数据的抽取、存储、缓存与相关用户VIP的管理操作。
 */
object UserInfoManager {
    /**
     * Null means either nothing has been loaded yet or the table is empty, so getCurrentUser
     * queries the database again on each call while no user is stored.
     */
    private var currentUser: UserInfoEntity? = null
    private var TAG = "UserInfoDao"

    /**
     * 退出登录，清除所有用户相关信息和用户VIP信息。
     */
    fun logout() {
        // Rows are deleted before clearCurrentUser runs, because that call reloads from the
        // database; in the other order the old user would be read back into the cache.
        KvStore.instance.remove("token")
        getUserInfoDao().deleteAll()
        clearCurrentUser()
        UserVipManager.getVipDao().deleteAll()
        UserVipManager.clearCachedVip()
    }

    /**
     * 获取用户账号；若不存在则返回空字符串。
     */
    fun getAccount(): String {
        return getCurrentUser()?.account ?: ""
    }

    /**
     * 获取用户头像；若不存在则返回空字符串。
     */
    fun getIcon(): String {
        return getCurrentUser()?.icon ?: ""
    }

    /**
     * 获取用户信息数据库操作对象。
     */
    fun getUserInfoDao(): UserInfoEntityDao =
        DbManager.getInstance().session.userInfoEntityDao

    /**
     * 获取用户昵称；若不存在则返回空字符串。
     */
    fun getName(): String {
        return getCurrentUser()?.name ?: ""
    }

    /**
     * 获取手机号；若不存在则返回空字符串。
     */
    fun getPhone(): String {
        return getCurrentUser()?.phone ?: ""
    }

    /**
     * 获取日志标签。
     */
    fun getTag(): String {
        return TAG
    }

    /**
     * 获取用户 ID；若不存在则返回空字符串。
     */
    fun getUserId(): String {
        return getCurrentUser()?.userId ?: ""
    }

    /**
     * 获取当前缓存的用户信息；若缓存为空，则从本地数据库读取一条记录。
     *
     * @return 当前用户 [UserInfoEntity]；不存在则返回 null。
     */
    fun getCurrentUser(): UserInfoEntity? {
        if (currentUser == null) {
            // Takes element 0 of all stored rows; an empty list gives null, for example after
            // logout.
            currentUser = getUserInfoDao().queryBuilder()
                .list().let {
                    if (ObjectUtils.isNotEmpty(it)) {
                        it[0]
                    } else{
                        null
                    }
                }
        }
        return currentUser
    }

    /**
     * 保存单条用户信息，及其 VIP 信息；之后重载缓存中的用户数据。
     *
     * @param entity 要保存的用户模型。
     */
    fun saveUserInfo(entity: UserInfoEntity) {
        // Emptying the table first keeps it to one row, so the first-row read in getCurrentUser
        // and the unique() read in updateName see the same record.
        getUserInfoDao().deleteAll()
        val rowId: Long = getUserInfoDao().insert(entity)
        val vip = entity.userVip
        UserVipManager.saveVip(vip)
        LogUtil.instance.logInfo(TAG, "插入用户数据 行id=$rowId")
        clearCurrentUser()
    }

    /**
     * 判断用户是否已登录（即缓存中存在用户信息）。
     */
    fun isLoggedIn(): Boolean =
        getCurrentUser() != null

    /**
     * 清空当前用户缓存，触发重新从本地数据库加载用户信息。
     */
    fun clearCurrentUser() {
        currentUser = null
        getCurrentUser()
    }

    /**
     * 更新用户头像并写入数据库；之后清除缓存。
     *
     * @param avatar 新头像链接。
     */
    fun updateAvatar(avatar: String) {
        getCurrentUser()?.let { userInfo ->
            userInfo.icon = avatar
            updateUserInfo(userInfo)
            clearCurrentUser()
        }
    }

    /**
     * 更新用户昵称并写入数据库；之后清除缓存。
     *
     * @param name 新昵称。
     */
    fun updateName(name: String) {
        // Reads straight from the database rather than the cache; an empty table gives null and
        // the name is left unchanged.
        val userInfo = getUserInfoDao().queryBuilder().unique()
        userInfo?.let {
            it.name = name
            updateUserInfo(it)
            clearCurrentUser()
        }
    }

    /**
     * 同时更新用户昵称、头像并写入数据库；之后清除缓存。
     *
     * @param name 新昵称。
     * @param avatar 新头像链接。
     */
    fun updateNameAndAvatar(name: String, avatar: String) {
        getCurrentUser()?.let { userInfo ->
            userInfo.name = name
            userInfo.icon = avatar
            updateUserInfo(userInfo)
            clearCurrentUser()
        }
    }

    /**
     * 更新用户数据记录。
     *
     * @param entity 需要更新的用户模型。
     */
    fun updateUserInfo(entity: UserInfoEntity) {
        val rowId = getUserInfoDao().update(entity)
        clearCurrentUser()
        LogUtil.instance.logInfo(
            TAG,
            "更新用户数据 行id=$rowId"
        )
    }
}
