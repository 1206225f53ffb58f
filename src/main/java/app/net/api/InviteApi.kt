/*
 * Wraps invite requests. submitInvite posts a JSON body to addInviteCode, while inviteList and
 * inviteInfo are getters that call exchangeVip and getInviteInfo anew on every read.
 */
package app.net.api

import app.api.InviteApi as InviteService
import com.fenrelor.entities.InviteInfoEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable

class InviteApi : BaseApi<InviteService>(InviteService::class.java) {
    fun submitInvite(body: String): Observable<ResultEntity<Any>> {
        return applySchedulers(service.addInviteCode(createJsonBody(body)))
    }

    /**
     * Each read builds an Observable from service.exchangeVip.
     */
    val inviteList: Observable<ResultEntity<Any>>
        get() = applySchedulers(service.exchangeVip())

    val inviteInfo: Observable<ResultEntity<InviteInfoEntity>>
        get() = applySchedulers(service.getInviteInfo())

    companion object {
        val instance: InviteApi = InviteApi()
    }
}
