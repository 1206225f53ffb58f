/*
 * Retrofit endpoints for payments and the wallet: the goods list, order creation for two payment
 * channels, paged pay records, wallet and single-order lookups, VIP purchase and description,
 * sign-in and reminder status. Callers build request bodies as RequestBody, and responses come
 * back wrapped in ResultEntity inside RxJava Observables. Paths starting with a slash resolve from
 * the host root rather than the base URL's path.
 */
package app.api

import com.fenrelor.entities.OrderEntity
import com.fenrelor.entities.OrderInfoEntity
import com.fenrelor.entities.PageResultEntity
import com.fenrelor.entities.ProductEntity
import com.fenrelor.entities.ResultEntity
import com.fenrelor.entities.SignRecordEntity
import com.fenrelor.entities.TopUpConsumeRecordEntity
import com.fenrelor.entities.VipBugDesEntity
import com.fenrelor.entities.WalletBeanEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PayApi {
    @GET("app/pay/goods/get_goods_list")
    fun getGoodsList(): Observable<ResultEntity<List<ProductEntity>>>

    /**
     * createWxOrder and createAliOrder take the same body type and return OrderEntity. They differ
     * only in the path they post to.
     */
    @POST("app/pay/wx/create_order")
    fun createWxOrder(@Body json: RequestBody): Observable<ResultEntity<OrderEntity>>

    @POST("app/pay/ali/create_order")
    fun createAliOrder(@Body json: RequestBody): Observable<ResultEntity<OrderEntity>>

    @GET("app/pay/order/getUserPayRecord")
    fun getPayRecords(
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ResultEntity<PageResultEntity<TopUpConsumeRecordEntity>>>

    @GET("app/pay/wallet/getWalletInfo")
    fun getWalletInfo(): Observable<ResultEntity<WalletBeanEntity>>

    /**
     * orderId is sent as a query string. The order payload is declared nullable at both levels, so
     * callers must null-check it before use.
     */
    @GET("app/pay/order/queryOneOrder")
    fun getOrderInfo(@Query("orderId") orderId: String): Observable<ResultEntity<OrderInfoEntity?>?>

    @POST("/app/pay/wallet/videoGetAmount")
    fun getVideoAmount(@Body json: RequestBody): Observable<ResultEntity<Any>>

    @POST("/app/pay/vip/getVipDescMo")
    fun getVipDescription(): Observable<ResultEntity<VipBugDesEntity>>

    @POST("app/user/sign")
    fun signIn(): Observable<ResultEntity<SignRecordEntity>>

    @POST("app/user/remindStatus")
    fun updateRemindStatus(@Body json: RequestBody): Observable<ResultEntity<Any>>

    @POST("/app/pay/vip/buyVipMo")
    fun buyVip(): Observable<ResultEntity<Any>>
}
