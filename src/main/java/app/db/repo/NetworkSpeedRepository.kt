// Network speed test results kept in the local database (newest first), for the speed test history.
package app.db.repo

import app.db.DbManager
import com.fenrelor.db.entitydao.NetworkSpeedEntityDao
import com.fenrelor.entities.NetworkSpeedEntity

object NetworkSpeedRepository {

    private val dao: NetworkSpeedEntityDao
        get() = DbManager.getInstance().session.networkSpeedEntityDao

    fun insert(entity: NetworkSpeedEntity) {
        dao.insert(entity)
    }

    fun queryAll(): MutableList<NetworkSpeedEntity> {
        return dao.queryBuilder().orderDesc(NetworkSpeedEntityDao.Properties.CreateTime).list()
    }

    fun delete(entity: NetworkSpeedEntity) {
        dao.delete(entity)
    }
}
