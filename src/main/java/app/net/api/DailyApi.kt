/*
 * Wraps the daily-setting endpoints. Two getter properties fetch the setting and the daily list,
 * and submitDaily posts a JSON body to service.updateDailySetting. All of them are threaded
 * through applySchedulers.
 */
package app.net.api

import app.api.DailyApi as DailyService
import com.fenrelor.entities.DailyListEntity
import com.fenrelor.entities.DailySettingEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable

class DailyApi : BaseApi<DailyService>(DailyService::class.java) {
    val dailySetting: Observable<ResultEntity<DailySettingEntity>>
        get() = applySchedulers(
            (service.getDailySetting())
        )

    val dailyList: Observable<ResultEntity<DailyListEntity>>
        get() = applySchedulers(
            (service.getDailyInfo())
        )

    fun submitDaily(body: String): Observable<ResultEntity<Any>> {
        return applySchedulers(service.updateDailySetting(createJsonBody(body)))
    }

    companion object {
        /**
         * Created eagerly when the class is initialised, so HttpClient.instance must already be
         * usable on the first use of DailyApi.
         */
        val instance: DailyApi = DailyApi()
    }
}
