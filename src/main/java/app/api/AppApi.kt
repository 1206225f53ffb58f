/*
 * Declares the general app endpoints as a Retrofit interface: ad, update, loan-rate and
 * exchange-rate settings, contact info and popups, plus user calls for profile, password,
 * feedback, push state and rankings. Each method returns an RxJava Observable. Most payloads are
 * wrapped in ResultEntity, while getExchangeRate yields the raw ResponseBody. Paths with and
 * without a leading slash are mixed. Retrofit resolves a leading slash against the host root and
 * the others against the base URL's path.
 */
package app.api

import com.fenrelor.entities.AdEntity
import com.fenrelor.entities.AppUpdateEntity
import com.fenrelor.entities.LoanRateEntity
import com.fenrelor.entities.LoginEntity
import com.fenrelor.entities.MapPersonEntity
import com.fenrelor.entities.NotifyPopupEntity
import com.fenrelor.entities.PageResultEntity
import com.fenrelor.entities.RankEntity
import com.fenrelor.entities.ResultEntity
import com.fenrelor.entities.TeamInfoEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppApi {
    @GET("app/app/ad_setting")
    fun getAdSetting(): Observable<ResultEntity<AdEntity>>

    @GET("app/app/update")
    fun getAppUpdate(): Observable<ResultEntity<AppUpdateEntity>>

    @GET("app/app/loan_rate")
    fun getLoanRate(): Observable<ResultEntity<LoanRateEntity>>

    /**
     * Returns the undecoded body, so the caller parses it and must close it. The from and to
     * arguments go out as query parameters.
     */
    @GET("app/app/exchange_rate")
    fun getExchangeRate(@Query("from") from: String, @Query("to") to: String): Observable<ResponseBody>

    @POST("app/user/getUserMapListUrl")
    fun getUserMapList(@Body json: RequestBody): Observable<ResultEntity<MapPersonEntity>>

    @GET("app/user/getInfo")
    fun getUserInfo(): Observable<ResultEntity<LoginEntity>>

    @POST("app/user/updateInfo")
    fun updateUserInfo(@Body json: RequestBody): Observable<ResultEntity<String>>

    @POST("app/user/updatePassword")
    fun updatePassword(@Body json: RequestBody): Observable<ResultEntity<String>>

    /**
     * The leading slash makes this path ignore any path segment of the base URL.
     */
    @GET("/app/app/contact_us")
    fun getContactInfo(): Observable<ResultEntity<TeamInfoEntity>>

    @POST("/app/user/feedback")
    fun submitFeedback(@Body json: RequestBody): Observable<ResultEntity<Any>>

    @POST("app/user/push/updateState")
    fun updatePushState(@Body json: RequestBody): Observable<ResultEntity<String>>

    @GET("/app/user/ranking/getList")
    fun getRankings(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ResultEntity<PageResultEntity<RankEntity>>>

    @GET("/app/app/getPopup")
    fun getNotifyPopups(): Observable<ResultEntity<MutableList<NotifyPopupEntity>>>
}
