/*
 * Retrofit endpoints for text translation, OCR on an uploaded file and the language list. The two
 * upload calls are multipart, and the language payload is declared nullable.
 */
package app.api

import com.fenrelor.entities.IdentifyResultEntity
import com.fenrelor.entities.LanguageEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface OcrTranslateApi {
    /**
     * Each argument is a complete MultipartBody.Part, so the caller sets the form field names.
     * Parts are written in parameter order.
     */
    @Multipart
    @POST("app/func/translate/text")
    fun translateText(
        @Part source: MultipartBody.Part,
        @Part sourceLang: MultipartBody.Part,
        @Part targetLang: MultipartBody.Part
    ): Observable<ResultEntity<IdentifyResultEntity>>

    @Multipart
    @POST("/app/func/ocr/v2/text")
    fun recognizeText(@Part file: MultipartBody.Part): Observable<ResultEntity<IdentifyResultEntity>>

    @GET("app/func/translate/get_language_list")
    fun getLanguageList(): Observable<ResultEntity<LanguageEntity?>?>
}
