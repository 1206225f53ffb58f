/*
 * Retrofit endpoints for certificate photos: listing background colours, paging through photo
 * sizes with a search filter, and uploading an image for background splitting.
 */
package app.api

import com.fenrelor.entities.PageResultEntity
import com.fenrelor.entities.PhotoBackgroundEntity
import com.fenrelor.entities.PhotoClearBgEntity
import com.fenrelor.entities.PhotoSizeEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface CertPhotoApi {
    @GET("app/func/certPhoto/getColor")
    fun getPhotoBackgrounds(): Observable<ResultEntity<List<PhotoBackgroundEntity>>>

    @GET("app/func/certPhoto/getSizeList")
    fun getPhotoSizes(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("search") filter: String
    ): Observable<ResultEntity<PageResultEntity<PhotoSizeEntity>>>

    @Multipart
    @POST("app/func/certPhoto/split")
    fun splitPhotoBackground(
        @Part imageFile: MultipartBody.Part
    ): Observable<ResultEntity<PhotoClearBgEntity?>?>
}
