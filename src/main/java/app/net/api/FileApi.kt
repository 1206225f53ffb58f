/*
 * Handles uploads. getUploadFileInfo asks for upload details by file name, and ossList reads the
 * storage configuration. uploadFile sends a local file as an image/png body to a given URL through
 * service.uploadToUrl.
 */
package app.net.api

import app.api.OssUploadApi as FileService
import com.fenrelor.entities.OSSEntity
import com.fenrelor.entities.ResultEntity
import com.fenrelor.entities.UploadFileEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class FileApi : BaseApi<FileService>(FileService::class.java) {
    fun getUploadFileInfo(fileName: String): Observable<ResultEntity<UploadFileEntity>> {
        return applySchedulers(service.getUploadUrl(fileName))
    }

    val ossList: Observable<ResultEntity<List<OSSEntity>>>
        get() = applySchedulers(service.getOssConfig())

    fun uploadFile(url: String, filePath: String): Observable<ResponseBody> {
        // OkHttp reads filePath from disk only when the body is written. The url is passed to the
        // service unchanged.
        return applySchedulers(service.uploadToUrl(url, createImageBody(filePath)))
    }

    companion object {
        val instance: FileApi = FileApi()
    }
}
