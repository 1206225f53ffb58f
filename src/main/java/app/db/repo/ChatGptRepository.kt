/*
 * Stores chat messages and caps how many are kept using the "chatGptCount" value from KvStore.
 * saveEntity inserts only when that cap is above zero, then trimHistory deletes the earliest
 * entries of loadAll beyond the cap. removeLast and updateLastContent act on the final entry of
 * loadAll and do nothing when the table is empty.
 */
package app.db.repo

import app.db.DbManager
import app.util.KvStore
import com.fenrelor.db.entitydao.ChatGptEntityDao
import com.fenrelor.entities.ChatGptEntity
import com.blankj.utilcode.util.ObjectUtils

/**
 * 聊天记录
 */
object ChatGptRepository {

    private val dao: ChatGptEntityDao
        get() = DbManager.getInstance().session.chatGptEntityDao

    fun trimHistory(maxLength: Int) {
        val all = loadAll()
        if (ObjectUtils.isNotEmpty(all) && all.size > maxLength) {
            // Example: 12 rows with maxLength 10 gives subCount 2, so the first two rows returned
            // by loadAll are deleted in one transaction.
            val subCount = all.size - maxLength
            val ids = mutableListOf<Long>()
            all.forEachIndexed { index, entity ->
                if (index < subCount) {
                    ids.add(entity.id)
                }
            }
            dao.deleteByKeyInTx(ids)
        }
    }

    fun clearAll() {
        dao.deleteAll()
    }

    fun removeLast() {
        val all = loadAll()
        if (ObjectUtils.isNotEmpty(all)) {
            val index = all.size - 1
            dao.delete(all[index])
        }
    }

    fun loadAll(): MutableList<ChatGptEntity> {
        return dao.loadAll()
    }

    fun saveEntity(entity: ChatGptEntity) {
        val getCount = KvStore.getInt("chatGptCount")
        // When the count is zero or below, the message is not stored at all.
        if (getCount > 0) {
            dao.insert(entity)
            trimHistory(getCount)
        }
    }

    fun updateLastContent(content: String) {
        val all = loadAll()
        if (ObjectUtils.isNotEmpty(all)) {
            val index = all.size - 1
            val last = all[index]
            last.content = content
            dao.update(last)
        }
    }
}
