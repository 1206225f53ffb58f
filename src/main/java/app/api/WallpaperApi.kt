/*
 * Retrofit endpoints for wallpapers: browsing categories and lists, the user's own uploads,
 * favourites, reports and audits, plus upload, update and delete. Most calls post a RequestBody
 * built by the caller. getWallpaperInfo and collectWallpaper instead send a single form-encoded
 * upId field. List endpoints return ResultEntity around a List of WallpaperEntity. queryWallpapers
 * is the one path starting with a slash, so it resolves from the host root.
 */
package app.api

import com.fenrelor.entities.ImgExistEntity
import com.fenrelor.entities.MyInformEntity
import com.fenrelor.entities.ResultEntity
import com.fenrelor.entities.WallpaperCategoryEntity
import com.fenrelor.entities.WallpaperEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WallpaperApi {
    @POST("app/func/wallpaper/update_up")
    fun updateUpload(@Body json: RequestBody): Observable<ResultEntity<Any>>

    @POST("app/func/wallpaper/query_wp_my")
    fun queryMyWallpapers(@Body json: RequestBody): Observable<ResultEntity<List<WallpaperEntity>>>

    @FormUrlEncoded
    @POST("app/func/wallpaper/query_wp_info")
    fun getWallpaperInfo(@Field("upId") id: String): Observable<ResultEntity<WallpaperEntity>>

    /**
     * Posts a form field to collect_wp, while collectWallpaperV1 posts a caller-built body to
     * collect_wp_v1. The two differ in both path and encoding.
     */
    @FormUrlEncoded
    @POST("app/func/wallpaper/collect_wp")
    fun collectWallpaper(@Field("upId") id: String): Observable<ResultEntity<Any>>

    @POST("app/func/wallpaper/delete_up")
    fun deleteUpload(@Body json: RequestBody): Observable<ResultEntity<Any>>

    @POST("app/func/wallpaper/query_wp_class")
    fun getWallpaperCategories(): Observable<ResultEntity<List<WallpaperCategoryEntity>>>

    @POST("/app/func/wallpaper/query_wp")
    fun queryWallpapers(@Body json: RequestBody): Observable<ResultEntity<List<WallpaperEntity>>>

    @POST("app/func/wallpaper/exist_wp")
    fun checkImageExists(@Body json: RequestBody): Observable<ResultEntity<ImgExistEntity>>

    @POST("app/func/wallpaper/upload_wp")
    fun uploadWallpaper(@Body json: RequestBody): Observable<ResultEntity<Any>>

    @POST("app/func/wallpaper/query_collect_wp")
    fun getCollectedWallpapers(@Body json: RequestBody): Observable<ResultEntity<List<WallpaperEntity>>>

    @POST("app/func/wallpaper/collect_wp_v1")
    fun collectWallpaperV1(@Body json: RequestBody): Observable<ResultEntity<Any>>

    @POST("app/func/wallpaper/query_report")
    fun getReports(): Observable<ResultEntity<List<MyInformEntity>>>

    @POST("app/func/wallpaper/report_wp")
    fun reportWallpaper(@Body json: RequestBody): Observable<ResultEntity<Any>>

    @POST("app/func/wallpaper/audit_wp")
    fun auditWallpapers(@Body json: RequestBody): Observable<ResultEntity<List<WallpaperEntity>>>

    @POST("app/func/wallpaper/audit_wp_update")
    fun updateAudit(@Body json: RequestBody): Observable<ResultEntity<Any>>
}
