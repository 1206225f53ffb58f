/*
 * Sends images for text recognition and translation. The image path becomes a multipart part named
 * img, and translation adds from and to form fields. Each call returns on the main thread via
 * applySchedulers.
 */
package app.net.api

import app.api.OcrTranslateApi
import com.fenrelor.entities.IdentifyResultEntity
import com.fenrelor.entities.LanguageEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody

class ImageApi : BaseApi<OcrTranslateApi>(OcrTranslateApi::class.java) {

    fun identifyImage(imgPath: String): Observable<ResultEntity<IdentifyResultEntity>> {
        return applySchedulers(service.recognizeText(createFilePart(imgPath, "img")))
    }

    /**
     * Both the ResultEntity and its data are nullable here, so subscribers must check each one
     * before use.
     */
    fun getLanguages(): Observable<ResultEntity<LanguageEntity?>?> {
        return applySchedulers(service.getLanguageList())
    }

    fun translateImage(
        currentLanguage: String,
        targetLanguage: String,
        imgPath: String
    ): Observable<ResultEntity<IdentifyResultEntity>> {
        // The language values are sent as plain form fields. They are passed to translateText in
        // the order from, to, then the image part.
        val fromPart = MultipartBody.Part.createFormData("from", currentLanguage)
        val toPart = MultipartBody.Part.createFormData("to", targetLanguage)
        return applySchedulers(
            service.translateText(
                fromPart,
                toPart, createFilePart(imgPath, "img")
            )
        )
    }

    companion object {
        /**
         * SYNCHRONIZED lazy, so concurrent first reads build only one ImageApi.
         */
        val instance: ImageApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImageApi() }
    }
}
