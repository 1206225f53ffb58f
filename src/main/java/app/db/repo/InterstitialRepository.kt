/*
 * Holds the current interstitial position config in memory only. When savePositions gets a
 * non-null entity, it rebuilds positionMap from the entity's JSON form. Each top-level key maps to
 * an InterstitialPositionEntity built from that key's int value.
 */
package app.db.repo

import com.fenrelor.entities.InterstitialAdPositionEntity
import com.fenrelor.entities.InterstitialPositionEntity
import com.blankj.utilcode.util.GsonUtils
import org.json.JSONObject

/**
 * 插屏广告比例存储
 */
object InterstitialRepository {

    var currentEntity: InterstitialAdPositionEntity? = null
        private set

    private val positionMap = mutableMapOf<String, InterstitialPositionEntity>()

    fun savePositions(entity: InterstitialAdPositionEntity?) {
        currentEntity = entity
        // A null entity clears currentEntity but leaves positionMap as it was.
        if (entity != null) {
            positionMap.clear()
            //这个地方特殊处理
            val json = JSONObject(GsonUtils.toJson(entity))
            val keysIterator = json.keys()
            while (keysIterator.hasNext()) {
                val key = keysIterator.next()
                // optInt yields 0 for a value that can't be read as an int.
                val value = json.optInt(key)
                positionMap[key] = InterstitialPositionEntity(value)
            }
        }
    }
}
