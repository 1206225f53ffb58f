package app.db.repo

import app.db.DbManager
import com.fenrelor.db.entitydao.GameListEntityDao
import com.fenrelor.entities.GameListEntity
import e.f.a.a.q
import e.f.a.a.v

/**
 * 游戏页列表仓库
 */
object GameListRepository {

    private val dao: GameListEntityDao
        get() = DbManager.getInstance().session.gameListEntityDao

    /**
     * Rebuilds the ad key strings from the all*AdsKeys fields. A null list or null entries are
     * skipped.
     */
    private fun fillAdKeys(list: List<GameListEntity?>?) {
        list?.forEach { gameListEntity ->
            gameListEntity?.bannerAdsKeys = q.h(gameListEntity?.allBannerAdsKeys)
            gameListEntity?.rewardAdsKeys = q.h(gameListEntity?.allRewardAdsKeys)
            gameListEntity?.fullAdsKeys = q.h(gameListEntity?.allFullAdsKeys)
        }
    }

    fun loadAll(): MutableList<GameListEntity> {
        return dao.queryBuilder().list()
    }

    fun findByGid(gid: String): GameListEntity? {
        return dao.queryBuilder()
            .where(GameListEntityDao.Properties.Gid.a(gid))
            .m()
    }

    /**
     * When stored games exist, each incoming entry with the same gid keeps the stored gamePath and
     * gets isUpdate = true if its version differs.
     */
    fun updateList(list: List<GameListEntity?>) {
        val all = loadAll()
        if (v.d(all)) {
            if (v.d(list)) {
                for (newEntity in list) {
                    for (oldEntity in all) {
                        //判断id相同
                        if (newEntity?.gid == oldEntity.gid) {
                            // A known gid always keeps its local gamePath, whatever the incoming
                            // list holds.
                            newEntity?.gamePath = oldEntity.gamePath
                            //判断版本变了
                            if (newEntity?.version != oldEntity.version) {
                                //标识有更新
                                newEntity?.isUpdate = true
                                // Scanning stops only at a changed version. An unchanged match
                                // keeps scanning the stored rows.
                                break
                            }
                        }
                    }
                }
                fillAdKeys(list)
            }
            // all was read before this call, so the merge above sees the old rows.
            dao.g()
            dao.u(list)
        } else {
            if (v.d(list)) {
                fillAdKeys(list)
                dao.u(list)
            }
        }
    }

    fun saveGame(entity: GameListEntity) {
        dao.M(entity)
    }
}
