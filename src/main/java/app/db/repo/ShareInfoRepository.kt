/*
 * Looks up share info rows by tid. The dao is public because ToolListRepository writes this table
 * directly.
 */
package app.db.repo

import app.db.DbManager
import com.fenrelor.db.entitydao.ShareInfoEntityDao
import com.fenrelor.entities.ShareInfoEntity

/**
 * 分享信息相关
 */
object ShareInfoRepository : BaseRepository<ShareInfoEntityDao, ShareInfoEntity>() {

    val dao: ShareInfoEntityDao
        get() = DbManager.getInstance().session.shareInfoEntityDao

    /**
     * Returns null when no row has this tid.
     */
    fun findByTid(tid: Int): ShareInfoEntity? {
        return dao.queryBuilder()
            .where(ShareInfoEntityDao.Properties.Tid.eq(tid))
            .unique()
    }
}
