/*
 * Retrofit endpoints for a recommendation list fetched by GET and a text check that posts a
 * caller-built RequestBody. The recommendation payload is declared nullable.
 */
package app.api

import com.fenrelor.entities.RecommendEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ChatGptApi {
    @GET("app/app/util/list")
    fun getRecommendations(): Observable<ResultEntity<RecommendEntity?>?>

    @POST("app/func/chatgpt/text_check")
    fun checkText(@Body json: RequestBody): Observable<ResultEntity<Any>>
}
