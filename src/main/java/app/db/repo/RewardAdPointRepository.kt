/*
 * Stores ad event counter rows, one per name, using the DAO from DbManager's session. updateList
 * replaces the whole table with the incoming list. Before that it copies the click, popup and play
 * counts already stored under the same names, so server updates don't reset local counters.
 */
package app.db.repo

import android.text.TextUtils
import app.db.DbManager
import com.fenrelor.db.entitydao.RewordAdPointEntityDao
import com.fenrelor.entities.RewordAdPointEntity
import com.blankj.utilcode.util.ObjectUtils
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 广告打点
 */
object RewardAdPointRepository : BaseRepository<RewordAdPointEntityDao, RewordAdPointEntity>() {
    private val intListType: Type = object :
        TypeToken<MutableList<Int>>() {}.type

    val dao: RewordAdPointEntityDao
        get() = DbManager.getInstance().session.rewordAdPointEntityDao

    fun loadAll(): List<RewordAdPointEntity> {
        return dao.queryBuilder().list()
    }

    /**
     * Merges by name: an incoming entry that matches a stored one keeps its clickCount, popupCount
     * and playTime. A null or empty list leads only to dao.deleteAll().
     */
    fun updateList(list: List<RewordAdPointEntity>?) {
        if (list != null && list.size > 0) {
            val all = loadAll()
            // With nothing stored, the incoming list is inserted unchanged.
            if (ObjectUtils.isNotEmpty(all))
                loop@ for (i in list.indices) {
                    val new = list[i]
                    for (item in all) {
                        // TextUtils.equals treats two null names as equal. The first stored match
                        // wins, and continue@loop moves on to the next incoming entry. Example:
                        // stored "x" with clickCount 5 and incoming "x" with 0 gives 5.
                        if (TextUtils.equals(new.name, item.name)) {
                            new.clickCount = item.clickCount
                            new.popupCount = item.popupCount
                            new.playTime = item.playTime
                            continue@loop
                        }
                    }
                }
            //先清除了老数据，然后在这里往里插就可以了
            dao.deleteAll()
            dao.insertInTx(list)
        } else {
            dao.deleteAll()
        }
    }
}
