/*
 * Groups app-wide requests on one app.api.AppApi service: ads, update checks, rates, feedback, map
 * users, rankings, popups, contact details and login info. Methods that take a String wrap it with
 * createJsonBody, while paging and currency arguments pass straight through. Read-only endpoints
 * are getter properties, so each read issues a fresh call. Every result goes through
 * applySchedulers.
 */
package app.net.api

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
import okhttp3.ResponseBody

class AppApi : BaseApi<app.api.AppApi>(app.api.AppApi::class.java) {

    fun getAd(): Observable<ResultEntity<AdEntity>> {
        return applySchedulers(service.getAdSetting())
    }

    fun getAppUpdate(): Observable<ResultEntity<AppUpdateEntity>> {
        return applySchedulers(service.getAppUpdate())
    }

    fun getLoanRate(): Observable<ResultEntity<LoanRateEntity>> {
        return applySchedulers(service.getLoanRate())
    }

    /**
     * Returns the raw ResponseBody instead of a ResultEntity, so the subscriber parses it itself
     * and must close it when done.
     */
    fun getExchangeRate(from: String, to: String): Observable<ResponseBody> {
        return applySchedulers(service.getExchangeRate(from, to))
    }

    fun submitFeedback(body: String): Observable<ResultEntity<Any>> {
        return applySchedulers(service.submitFeedback(createJsonBody(body)))
    }

    fun getMapPerson(body: String): Observable<ResultEntity<MapPersonEntity>> {
        return applySchedulers(service.getUserMapList(createJsonBody(body)))
    }

    /**
     * The JSON body goes to service.updatePassword and the reply is a ResultEntity holding a
     * String. getContent and getRedirect follow the same pattern with updateUserInfo and
     * updatePushState.
     */
    fun getConfig(body: String): Observable<ResultEntity<String>> {
        return applySchedulers(service.updatePassword(createJsonBody(body)))
    }

    fun getContent(body: String): Observable<ResultEntity<String>> {
        return applySchedulers(service.updateUserInfo(createJsonBody(body)))
    }

    val notifyPopups: Observable<ResultEntity<MutableList<NotifyPopupEntity>>>
        get() = applySchedulers(service.getNotifyPopups())

    fun getRedirect(body: String): Observable<ResultEntity<String>> {
        return applySchedulers(service.updatePushState(createJsonBody(body)))
    }

    /**
     * page and pageSize reach getRankings unchanged, with no range check here.
     */
    fun getRankList(page: Int, pageSize: Int): Observable<ResultEntity<PageResultEntity<RankEntity>>> {
        return applySchedulers(service.getRankings(page, pageSize))
    }

    @get:retrofit2.http.GET("/app/app/contact_us")
    val contactUs: Observable<ResultEntity<TeamInfoEntity>>
        get() = applySchedulers(service.getContactInfo())

    val loginInfo: Observable<ResultEntity<LoginEntity>>
        get() = applySchedulers(service.getUserInfo())

    companion object {
        val instance: AppApi by lazy(LazyThreadSafetyMode.NONE) { AppApi() }
    }
}
