/*
 * Retrofit GET endpoints that return the game list and the award list, each wrapped in
 * ResultEntity and emitted as an RxJava Observable.
 */
package app.api

import com.fenrelor.entities.GameListEntity
import com.fenrelor.entities.GameRankListEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

interface GameApi {
    @GET("app/app/game/list")
    fun getGameList(): Observable<ResultEntity<List<GameListEntity>>>

    @GET("app/user/game/award_list")
    fun getAwardList(): Observable<ResultEntity<GameRankListEntity>>
}
