/*
 * Exposes the game list and award list endpoints of the game service. Each call is routed through
 * applySchedulers so results arrive on the main thread, and the single instance is built eagerly.
 */
package app.net.api

import app.api.GameApi as GameService
import com.fenrelor.entities.GameListEntity
import com.fenrelor.entities.GameRankListEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable

class GameApi : BaseApi<GameService>(GameService::class.java) {

    fun getGameList(): Observable<ResultEntity<List<GameListEntity>>> {
        return applySchedulers(service.getGameList())
    }

    fun getAwardList(): Observable<ResultEntity<GameRankListEntity>> {
        return applySchedulers(service.getAwardList())
    }

    companion object {
        val instance: GameApi = GameApi()
    }
}
