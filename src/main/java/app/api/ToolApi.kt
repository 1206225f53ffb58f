package app.api

import com.fenrelor.entities.BuyToolInfoEntity
import com.fenrelor.entities.ProxyEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit endpoints for tools: a proxy lookup, purchase info by numeric tool id, buying goods and
 * using tools. The last two take caller-built request bodies.
 */
interface ToolApi {
    /**
     * ProxyEntity is nullable inside ResultEntity, so a successful result may carry no proxy.
     */
    @GET("/app/func/google_tran/get_proxy")
    fun getProxy(): Observable<ResultEntity<ProxyEntity?>>

    @GET("app/pay/func/goods/get_tools_id_info")
    fun getToolInfo(@Query("tid") id: Int): Observable<ResultEntity<BuyToolInfoEntity>>

    @POST("/app/pay/func/goods/buy_goods")
    fun buyGoods(@Body json: RequestBody): Observable<ResultEntity<Any>>

    @POST("app/pay/func/goods/use_tools")
    fun useTools(@Body json: RequestBody): Observable<ResultEntity<Any>>
}
