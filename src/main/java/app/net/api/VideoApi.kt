/*
 * Posts a JSON body to service.extractVideo and returns the extraction result on the main thread.
 * The single instance is created eagerly with the class.
 */
package app.net.api

import app.api.VideoExtractApi
import com.fenrelor.entities.ResultEntity
import com.fenrelor.entities.VideoExtractEntity
import io.reactivex.rxjava3.core.Observable

class VideoApi : BaseApi<VideoExtractApi>(VideoExtractApi::class.java) {
    fun extractVideo(body: String): Observable<ResultEntity<VideoExtractEntity>> {
        return applySchedulers((service.extractVideo(createJsonBody(body))))
    }

    companion object {
        val instance: VideoApi = VideoApi()
    }
}
