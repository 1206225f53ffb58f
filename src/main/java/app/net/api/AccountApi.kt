/*
 * Wraps the account endpoints of the UserAccountApi service. Each method turns a caller-supplied
 * JSON string into a request body with createJsonBody, calls one service method, and passes the
 * call through applySchedulers, so the work runs on the IO scheduler and results arrive on the
 * Android main thread. Callers share one instance held in the companion.
 */
package app.net.api

import app.api.UserAccountApi
import com.fenrelor.entities.LoginEntity
import com.fenrelor.entities.LogoffStatusEntity
import com.fenrelor.entities.ResultEntity
import com.fenrelor.entities.UserInfoEntity
import com.fenrelor.entities.VerifyCodeEntity
import io.reactivex.rxjava3.core.Observable

class AccountApi : BaseApi<UserAccountApi>(UserAccountApi::class.java) {
    fun register(body: String): Observable<ResultEntity<Any>> {
        return applySchedulers(service.bindPhone(createJsonBody(body)))
    }

    fun changePassword(body: String): Observable<ResultEntity<Any>> {
        return applySchedulers(service.resetPassword(createJsonBody(body)))
    }

    fun login(body: String): Observable<ResultEntity<LoginEntity>> {
        return applySchedulers(service.login(createJsonBody(body)))
    }

    fun logout(): Observable<ResultEntity<Any>> {
        return applySchedulers(service.applyLogoff())
    }

    fun deleteAccount(): Observable<ResultEntity<Any>> {
        return applySchedulers(service.cancelLogoff())
    }

    /**
     * This is a getter, so every read makes a new service.getLogoffStatus() call and a new
     * Observable. Keep the reference if only one request is wanted.
     */
    val logoffStatus: Observable<ResultEntity<LogoffStatusEntity>>
        get() = applySchedulers(service.getLogoffStatus())

    /**
     * The result is typed as UserInfoEntity, but the JSON body is sent through service.register.
     */
    fun getUserInfo(body: String): Observable<ResultEntity<UserInfoEntity>> {
        return applySchedulers(service.register(createJsonBody(body)))
    }

    fun getVerifyCode(body: String): Observable<ResultEntity<VerifyCodeEntity>> {
        return applySchedulers(service.sendVerifyCode(createJsonBody(body)))
    }

    companion object {
        /**
         * Created on first access without locking (LazyThreadSafetyMode.NONE), so concurrent first
         * reads could each build an AccountApi with its own service.
         */
        val instance: AccountApi by lazy(LazyThreadSafetyMode.NONE) { AccountApi() }
    }
}
