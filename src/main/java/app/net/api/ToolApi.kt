/*
 * A singleton object for buying and using tools. submitTool and updateTool post JSON to buyGoods
 * and useTools, and getBuyToolInfo fetches details by numeric id. proxy reads proxy settings whose
 * data may be null and is rebuilt on every read.
 */
package app.net.api

import app.api.ToolApi as ToolService
import com.fenrelor.entities.BuyToolInfoEntity
import com.fenrelor.entities.ProxyEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable

object ToolApi : BaseApi<ToolService>(ToolService::class.java) {
    fun submitTool(body: String): Observable<ResultEntity<Any>> {
        return applySchedulers(service.buyGoods(createJsonBody(body)))
    }

    fun getBuyToolInfo(id: Int): Observable<ResultEntity<BuyToolInfoEntity>> {
        return applySchedulers(service.getToolInfo(id))
    }

    val proxy: Observable<ResultEntity<ProxyEntity?>>
        get() = applySchedulers(service.getProxy())

    fun updateTool(body: String): Observable<ResultEntity<Any>> {
        return applySchedulers(service.useTools(createJsonBody(body)))
    }
}
