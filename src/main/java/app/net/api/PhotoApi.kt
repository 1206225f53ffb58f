/*
 * Handles ID-photo requests. PhotoApi is a Kotlin object, so its service is created when it is
 * first referenced. removeBackground uploads the image as part img, backgroundList fetches
 * backgrounds, and getPhotoSizes pages through sizes with an optional search term.
 */
package app.net.api

import app.api.CertPhotoApi
import com.fenrelor.entities.PageResultEntity
import com.fenrelor.entities.PhotoBackgroundEntity
import com.fenrelor.entities.PhotoClearBgEntity
import com.fenrelor.entities.PhotoSizeEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable

object PhotoApi : BaseApi<CertPhotoApi>(CertPhotoApi::class.java) {

    fun removeBackground(imgPath: String): Observable<ResultEntity<PhotoClearBgEntity?>?> {
        return applySchedulers(service.splitPhotoBackground(createFilePart(imgPath, "img")))
    }

    val backgroundList: Observable<ResultEntity<List<PhotoBackgroundEntity>>>
        get() = applySchedulers(service.getPhotoBackgrounds())

    fun getPhotoSizes(
        page: Int,
        pageSize: Int,
        search: String = ""
    ): Observable<ResultEntity<PageResultEntity<PhotoSizeEntity>>> {
        // page, pageSize and search reach the service exactly as given, with no validation.
        return applySchedulers(service.getPhotoSizes(page, pageSize, search))
    }
}
