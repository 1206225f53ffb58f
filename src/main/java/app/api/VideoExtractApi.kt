/*
 * Declares one Retrofit POST endpoint that sends a caller-built RequestBody and returns the
 * extraction result as a ResultEntity.
 */
package app.api

import com.fenrelor.entities.ResultEntity
import com.fenrelor.entities.VideoExtractEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface VideoExtractApi {
    @POST("app/func/video_extract/exec")
    fun extractVideo(@Body json: RequestBody): Observable<ResultEntity<VideoExtractEntity>>
}
