/*
 * Stores the tool list together with each tool's share info in ShareInfoRepository's table.
 * replaceAll clears both tables and inserts the tools. It then gives each shareInfo its tool's tid
 * and inserts it, which is what ShareInfoRepository.findByTid looks up.
 */
package app.db.repo

import app.db.DbManager
import com.fenrelor.db.entitydao.ToolListEntityDao
import com.fenrelor.entities.ToolListEntity

/**
 * 工具相关
 */
object ToolListRepository : BaseRepository<ToolListEntityDao, ToolListEntity>() {

    val dao: ToolListEntityDao
        get() = DbManager.getInstance().session.toolListEntityDao

    fun loadAll(): MutableList<ToolListEntity> {
        return dao.queryBuilder().list()
    }

    fun findByTid(tid: Int): ToolListEntity? {
        return dao.queryBuilder()
            .where(ToolListEntityDao.Properties.Tid.eq(tid))
            .unique()
    }

    fun replaceAll(list: List<ToolListEntity>) {
        dao.deleteAll()
        dao.insertInTx(list)
        // The share table is cleared too, so share rows for removed tools don't remain.
        ShareInfoRepository.dao.deleteAll()
        list.forEach { toolListEntity ->
            toolListEntity.shareInfo.tid = toolListEntity.tid
            ShareInfoRepository.dao.insert(toolListEntity.shareInfo)
        }
    }
}
