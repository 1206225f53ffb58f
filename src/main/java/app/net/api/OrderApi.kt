/*
 * Collects payment and order requests on the PayApi service. Methods that take a JSON string wrap
 * it with createJsonBody, while getOrderInfo and getConsumeRecords pass ids and paging values
 * directly. Read-only calls are getter properties that make a new service call on every access.
 * The service method called, not the wrapper's name, decides which request is made.
 */
package app.net.api

import app.api.PayApi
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

class OrderApi : BaseApi<PayApi>(PayApi::class.java) {

    fun createOrder(body: String): Observable<ResultEntity<OrderEntity>> {
        return applySchedulers(service.createAliOrder(createJsonBody(body)))
    }

    fun cancelOrder(body: String): Observable<ResultEntity<Any>> {
        // Posts the body through service.getVideoAmount. payOrder likewise uses
        // updateRemindStatus, and refundOrder uses createWxOrder.
        return applySchedulers(service.getVideoAmount(createJsonBody(body)))
    }

    val products: Observable<ResultEntity<List<ProductEntity>>>
        get() = applySchedulers(service.getGoodsList())

    fun payOrder(body: String): Observable<ResultEntity<Any>> {
        return applySchedulers(service.updateRemindStatus(createJsonBody(body)))
    }

    /**
     * Both the result and its data may be null, so subscribers must check them before reading
     * order details.
     */
    fun getOrderInfo(orderId: String): Observable<ResultEntity<OrderInfoEntity?>?> {
        return applySchedulers(service.getOrderInfo(orderId))
    }

    fun getConsumeRecords(page: Int, pageSize: Int, type: Int): Observable<ResultEntity<PageResultEntity<TopUpConsumeRecordEntity>>> {
            return applySchedulers(service.getPayRecords(page, pageSize, type))
    }

    val vipDescription: Observable<ResultEntity<VipBugDesEntity>>
        get() = applySchedulers(service.getVipDescription())

    /**
     * Every read of signIn builds a call to service.buyVip, while signRecords calls
     * service.signIn. Read each property once per intended request.
     */
    val signIn: Observable<ResultEntity<Any>>
        get() = applySchedulers(service.buyVip())

    val wallet: Observable<ResultEntity<WalletBeanEntity>>
        get() = applySchedulers(service.getWalletInfo())

    val signRecords: Observable<ResultEntity<SignRecordEntity>>
        get() = applySchedulers(service.signIn())

    fun refundOrder(body: String): Observable<ResultEntity<OrderEntity>> {
        return applySchedulers(service.createWxOrder(createJsonBody(body)))
    }

    companion object {
        /**
         * SYNCHRONIZED lazy, so only one OrderApi is built even when several threads access it
         * first at the same time.
         */
        val instance: OrderApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OrderApi() }
    }
}
