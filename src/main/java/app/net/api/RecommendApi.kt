/*
 * Wraps recommendation calls. bindRecommend posts a JSON body through service.checkText. The
 * recommend getter is rebuilt on each read, and both its result and its data may be null.
 */
package app.net.api

import app.api.ChatGptApi
import com.fenrelor.entities.RecommendEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable

class RecommendApi : BaseApi<ChatGptApi>(ChatGptApi::class.java) {
    fun bindRecommend(body: String): Observable<ResultEntity<Any>> {
        return applySchedulers(service.checkText(createJsonBody(body)))
    }

    val recommend: Observable<ResultEntity<RecommendEntity?>?>
        get() = applySchedulers(service.getRecommendations())

    companion object {
        val instance: RecommendApi = RecommendApi()
    }
}
