/*
 * Stores the user's collected tools and reads them back sorted by Position. addFromTool looks up a
 * tool by tid through ToolListRepository and copies its tid, name, icon, type and web URL into a
 * new row. Nothing is added when the tid is not found. removeByTid finds a row by tid and deletes
 * it if present.
 */
package app.db.repo

import app.db.DbManager
import app.util.LogUtil
import com.fenrelor.db.entitydao.CollectListEntityDao
import com.fenrelor.entities.CollectListEntity

/**
 * 收藏相关
 */
object CollectListRepository {

    private var TAG = "CollectListDao"

    private val dao: CollectListEntityDao
        get() = DbManager.getInstance().session.collectListEntityDao

    fun loadAll(): MutableList<CollectListEntity> {
        // Rows come back in ascending Position order.
        return dao.queryBuilder().orderAsc(CollectListEntityDao.Properties.Position).list()
    }

    fun addFromTool(toolTid: Int) {
        val toolEntity  = ToolListRepository.findByTid(toolTid)
        if (toolEntity != null) {
            val entity = CollectListEntity()
            entity.tid = toolEntity.tid
            entity.name = toolEntity.name
            entity.icon = toolEntity.icon
            entity.toolsType = toolEntity.toolsType
            entity.toolsWebUrl = toolEntity.toolsWebUrl
            insertEntity(
                entity
            )
        }
    }

    fun removeByTid(tid: Int) {
        val entity  = findByTid(tid)
        if (entity != null) {
            dao.delete(entity)
        }
    }

    fun insertEntity(entity: CollectListEntity) {
        val insert = dao.insert(entity)
        // Logs the row id that dao.insert returned.
        LogUtil.logInfo(TAG, "插入用户数据 行id=$insert")
    }

    fun findByTid(tid: Int): CollectListEntity? {
        // Returns null when no row has this tid. greenDAO's unique() fails if several rows share
        // it.
        return dao.queryBuilder()
            .where(CollectListEntityDao.Properties.Tid.eq(tid))
            .unique()
    }
}
