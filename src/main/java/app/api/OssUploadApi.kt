/*
 * Retrofit endpoints that fetch OSS settings, request an upload URL for a file name, and PUT a
 * body to an arbitrary URL.
 */
package app.api

import com.fenrelor.entities.OSSEntity
import com.fenrelor.entities.ResultEntity
import com.fenrelor.entities.UploadFileEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface OssUploadApi {
    @POST("app/app/get_oss_v1")
    fun getOssConfig(): Observable<ResultEntity<List<OSSEntity>>>

    @GET("app/upload/get_qcode_upload_url")
    fun getUploadUrl(@Query("fileName") name: String): Observable<ResultEntity<UploadFileEntity>>

    @PUT
    fun uploadToUrl(@Url url: String, @Body body: RequestBody): Observable<ResponseBody>
}
