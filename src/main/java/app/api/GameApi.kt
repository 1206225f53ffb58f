package app.api

import com.fenrelor.entities.GameListEntity
import com.fenrelor.entities.ResultEntity
import g.a.a.b.h_2
import retrofit2.http.GET

interface GameApi {
    /**
     * Takes no arguments and returns the whole list unpaged.
     */
    @GET("app/app/game/list")
    fun getGameList(): h_2<ResultEntity<List<GameListEntity>>>
}
