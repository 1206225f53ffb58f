/*
 * Retrofit endpoints to read and update a daily setting and fetch daily info. All three are POST,
 * including the two reads, which take no parameters.
 */
package app.api

import com.fenrelor.entities.DailyListEntity
import com.fenrelor.entities.DailySettingEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface DailyApi {
    @POST("app/func/daily/get_daily_setting")
    fun getDailySetting(): Observable<ResultEntity<DailySettingEntity>>

    @POST("app/func/daily/update_daily_setting")
    fun updateDailySetting(@Body json: RequestBody): Observable<ResultEntity<Any>>

    @POST("app/func/daily/get_daily_info")
    fun getDailyInfo(): Observable<ResultEntity<DailyListEntity>>
}
