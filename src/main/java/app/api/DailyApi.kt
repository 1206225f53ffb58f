package app.api

import com.fenrelor.entities.DailyListEntity
import com.fenrelor.entities.DailySettingEntity
import com.fenrelor.entities.ResultEntity
import g.a.a.b.h_2
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Both getters are POSTs with no arguments. Only updateDailySetting carries a JSON body.
 */
interface DailyApi {
    @POST("app/func/daily/get_daily_setting")
    fun getDailySetting(): h_2<ResultEntity<DailySettingEntity>>

    @POST("app/func/daily/update_daily_setting")
    fun updateDailySetting(@Body json: RequestBody): h_2<ResultEntity<Any>>

    @POST("app/func/daily/get_daily_info")
    fun getDailyInfo(): h_2<ResultEntity<DailyListEntity>>
}
