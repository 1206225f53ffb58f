/*
 * Replaces the stored game list while keeping local state for games already present. updateList
 * matches incoming entries to stored ones by gid. It copies the stored gamePath and sets isUpdate
 * when the version differs. fillAdKeys then writes each entry's all* ad key lists into their JSON
 * string fields before the batch insert. saveGame updates a single stored entity.
 */
package app.db.repo

import app.db.DbManager
import com.fenrelor.db.entitydao.GameListEntityDao
import com.fenrelor.entities.GameListEntity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils

/**
 * 游戏页列表仓库
 */
object GameListRepository {

    private val dao: GameListEntityDao
        get() = DbManager.getInstance().session.gameListEntityDao

    private fun fillAdKeys(list: List<GameListEntity?>?) {
        // A null list or null entries are skipped.
        list?.forEach { gameListEntity ->
            gameListEntity?.bannerAdsKeys = GsonUtils.toJson(gameListEntity?.allBannerAdsKeys)
            gameListEntity?.rewardAdsKeys = GsonUtils.toJson(gameListEntity?.allRewardAdsKeys)
            gameListEntity?.fullAdsKeys = GsonUtils.toJson(gameListEntity?.allFullAdsKeys)
        }
    }

    fun loadAll(): MutableList<GameListEntity> {
        return dao.queryBuilder().list()
    }

    fun findByGid(gid: String): GameListEntity? {
        return dao.queryBuilder()
            .where(GameListEntityDao.Properties.Gid.eq(gid))
            .unique()
    }

    fun updateList(list: List<GameListEntity?>) {
        val all = loadAll()
        if (ObjectUtils.isNotEmpty(all)) {
            if (ObjectUtils.isNotEmpty(list)) {
                for (newEntity in list) {
                    for (oldEntity in all) {
                        //判断id相同
                        if (newEntity?.gid == oldEntity.gid) {
                            // gamePath is copied on every gid match. The inner loop breaks only on
                            // a version change. Example: stored gid "a", version 1, path p, and
                            // new gid "a", version 2, gives path p and isUpdate true.
                            newEntity?.gamePath = oldEntity.gamePath
                            //判断版本变了
                            if (newEntity?.version != oldEntity.version) {
                                //标识有更新
                                newEntity?.isUpdate = true
                                break
                            }
                        }
                    }
                }
                fillAdKeys(list)
            }
            // When rows exist, the table is cleared even if the incoming list is empty, leaving no
            // games stored.
            dao.deleteAll()
            dao.insertInTx(list)
        } else {
            // With nothing stored there is nothing to merge, and an empty incoming list leaves the
            // table untouched.
            if (ObjectUtils.isNotEmpty(list)) {
                fillAdKeys(list)
                dao.insertInTx(list)
            }
        }
    }

    fun saveGame(entity: GameListEntity) {
        dao.update(entity)
    }
}
