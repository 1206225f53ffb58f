/*
 * Wraps WallpaperApi so callers pass plain strings instead of request bodies. The base class
 * receives WallpaperApi's class and supplies service, applySchedulers and createJsonBody. Most
 * methods turn their string into a RequestBody with createJsonBody and call the matching service
 * method. They then return that Observable passed through applySchedulers. Two methods skip
 * createJsonBody and pass the string straight through as a form field.
 */
package app.net.api

import app.api.WallpaperApi
import com.fenrelor.entities.ImgExistEntity
import com.fenrelor.entities.MyInformEntity
import com.fenrelor.entities.ResultEntity
import com.fenrelor.entities.WallpaperCategoryEntity
import com.fenrelor.entities.WallpaperEntity
import io.reactivex.rxjava3.core.Observable

class WallpaperRepository : BaseApi<WallpaperApi>(WallpaperApi::class.java) {
    companion object {
        @JvmField val instance = WallpaperRepository()

        fun getInstance(): WallpaperRepository {
            return instance
        }
    }

    fun getWallpaperCategories():
            Observable<ResultEntity<List<WallpaperCategoryEntity>>> {
        return applySchedulers(service.getWallpaperCategories())
    }

    fun checkImageExists(
        body: String
    ): Observable<ResultEntity<ImgExistEntity>> {
        return applySchedulers(service.checkImageExists(createJsonBody(body)))
    }

    fun auditWallpapers(
        body: String
    ): Observable<ResultEntity<List<WallpaperEntity>>> {
        return applySchedulers(service.auditWallpapers(createJsonBody(body)))
    }

    fun updateAudit(
        body: String
    ): Observable<ResultEntity<Any>> {
        return applySchedulers(service.updateAudit(createJsonBody(body)))
    }

    /**
     * Unlike collectWallpaper, body is not turned into a RequestBody. It is sent as the form field
     * upId to collect_wp, so the string is the upId value itself.
     */
    fun collectWallpaperByUpId(body: String): Observable<ResultEntity<Any>> {
        return applySchedulers(service.collectWallpaper(body))
    }

    fun collectWallpaper(
        body: String
    ): Observable<ResultEntity<Any>> {
        return applySchedulers(service.collectWallpaperV1(createJsonBody(body)))
    }

    fun getCollectedWallpapers(
        body: String
    ): Observable<ResultEntity<List<WallpaperEntity>>> {
        return applySchedulers(service.getCollectedWallpapers(createJsonBody(body)))
    }

    fun deleteUpload(
        body: String
    ): Observable<ResultEntity<Any>> {
        return applySchedulers(service.deleteUpload(createJsonBody(body)))
    }

    /**
     * As with collectWallpaperByUpId, body is the upId value sent as a form field, not content
     * passed through createJsonBody.
     */
    fun getWallpaperInfo(
        body: String
    ): Observable<ResultEntity<WallpaperEntity>> {
        return applySchedulers(service.getWallpaperInfo(body))
    }

    fun reportWallpaper(body: String): Observable<ResultEntity<Any>> {
        return applySchedulers(service.reportWallpaper(createJsonBody(body)))
    }

    fun getReports(): Observable<ResultEntity<List<MyInformEntity>>> {
        return applySchedulers(service.getReports())
    }

    fun queryWallpapers(body: String): Observable<ResultEntity<List<WallpaperEntity>>> {
        return applySchedulers(service.queryWallpapers(createJsonBody(body)))
    }

    fun updateUpload(
        body: String
    ): Observable<ResultEntity<Any>> {
        return applySchedulers(
            service.updateUpload(
                createJsonBody(body)
            )
        )
    }

    /**
     * Calls queryMyWallpapers, not queryWallpapers; the two post to different paths.
     */
    fun getMyWallpapers(body: String): Observable<ResultEntity<List<WallpaperEntity>>> {
        return applySchedulers(service.queryMyWallpapers(createJsonBody(body)))
    }

    fun uploadWallpaper(
        body: String
    ): Observable<ResultEntity<Any>> {
        return applySchedulers(service.uploadWallpaper(createJsonBody(body)))
    }
}
