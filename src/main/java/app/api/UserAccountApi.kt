/*
 * Retrofit endpoints for the account lifecycle: register, login, password reset, verification
 * codes, phone binding, and applying for, cancelling and querying account logoff. Every call is a
 * POST. Calls with parameters take a RequestBody that the caller serialises, and each result is a
 * ResultEntity.
 */
package app.api

import com.fenrelor.entities.LoginEntity
import com.fenrelor.entities.LogoffStatusEntity
import com.fenrelor.entities.ResultEntity
import com.fenrelor.entities.UserInfoEntity
import com.fenrelor.entities.VerifyCodeEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface UserAccountApi {
    @POST("app/user/logout_apply_cancel")
    fun cancelLogoff(): Observable<ResultEntity<Any>>

    @POST("app/user/logout_apply")
    fun applyLogoff(): Observable<ResultEntity<Any>>

    @POST("app/user/logout_status_query")
    fun getLogoffStatus(): Observable<ResultEntity<LogoffStatusEntity>>

    /**
     * register_v1 and findPassword begin with a slash and so resolve from the host root, unlike
     * the other paths here.
     */
    @POST("/app/user/register_v1")
    fun register(@Body json: RequestBody): Observable<ResultEntity<UserInfoEntity>>

    @POST("app/user/login")
    fun login(@Body json: RequestBody): Observable<ResultEntity<LoginEntity>>

    @POST("/app/user/findPassword")
    fun resetPassword(@Body json: RequestBody): Observable<ResultEntity<Any>>

    @POST("app/user/sendSmd")
    fun sendVerifyCode(@Body json: RequestBody): Observable<ResultEntity<VerifyCodeEntity>>

    @POST("app/user/bindPhone")
    fun bindPhone(@Body json: RequestBody): Observable<ResultEntity<Any>>
}
