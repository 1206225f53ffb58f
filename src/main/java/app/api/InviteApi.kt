/*
 * Retrofit POST endpoints for invite codes: reading invite info, exchanging for VIP and adding a
 * code. Only addInviteCode takes a body, which the caller builds as a RequestBody.
 */
package app.api

import com.fenrelor.entities.InviteInfoEntity
import com.fenrelor.entities.ResultEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface InviteApi {
    @POST("app/user/get_invite_code_info")
    fun getInviteInfo(): Observable<ResultEntity<InviteInfoEntity>>

    @POST("app/user/exc_vip")
    fun exchangeVip(): Observable<ResultEntity<Any>>

    @POST("app/user/add_invite_code")
    fun addInviteCode(@Body json: RequestBody): Observable<ResultEntity<Any>>
}
