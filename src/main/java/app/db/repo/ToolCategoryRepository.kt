/*
 * Reads the stored tool categories, or replaces them all, using the DAO from DbManager's session.
 */
package app.db.repo

import app.db.DbManager
import com.fenrelor.db.entitydao.ToolCategoryEntityDao
import com.fenrelor.entities.ToolCategoryEntity

/**
 * 工具分类相关
 */
object ToolCategoryRepository : BaseRepository<ToolCategoryEntityDao, ToolCategoryEntity>() {

    val dao: ToolCategoryEntityDao
        get() = DbManager.getInstance().session.toolCategoryEntityDao

    fun loadAll(): MutableList<ToolCategoryEntity> {
        // No sort order is set, so rows come back in the order the database returns them.
        return dao.queryBuilder().list()
    }

    /**
     * dao.deleteAll() always runs before the write, even for an empty list.
     */
    fun replaceAll(list: List<ToolCategoryEntity>) {
        dao.deleteAll()
        dao.insertInTx(list)
    }
}
