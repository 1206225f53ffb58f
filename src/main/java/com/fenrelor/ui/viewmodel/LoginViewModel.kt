/*
 * Sends account requests for login, registration and password reset, each with a JSON body built
 * from the caller's inputs. Each action reports its outcome through its own LiveData, and failure
 * posts false. Every request turns the loading indicator on before sending and off in both
 * callbacks. A successful login also stores the token and user profile and posts an event on the
 * default EventBus.
 */
package com.fenrelor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import api.AccountApi
import com.blankj.utilcode.util.d_2
import com.fenrelor.R
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.entities.LoginEntity
import com.fenrelor.entities.UserInfoEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import com.fenrelor.utils.AppHelper
import com.fenrelor.utils.ArgumentHelper
import com.fenrelor.utils.ToastHelper
import network.ApiCallback
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import user.UserInfoStore
import user.UserSession

class LoginViewModel : BaseViewModel() {

    val registerLiveData by lazy {
        MutableLiveData<Boolean>()
    }
    val loginLiveData by lazy {
        MutableLiveData<Boolean>()
    }
    val resetLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * 重置密码
     */
    fun resetPassword(phoneNum: String, password: String, verifyCode: String, verifyCodeId: String) {
        showLoading(true)
        // The verification code and its id are sent together with the phone number and new
        // password. Success shows a toast and posts true.
        val bodyJO = JSONObject().put("code", verifyCode).put("codeId", verifyCodeId)
            .put("phone", phoneNum).put("password", password)

        AccountApi.instance.resetPassword(
            bodyJO.toString()
        ).request(object : ApiCallback<Any>() {
            override fun onSuccess(result: Any?) {
                showLoading(false)
                ToastHelper.showRes(R.string.find_pwd_find_suc)
                resetLiveData.postValue(true)
            }
            override fun onFailure(code: Int, message: String?) {
                showLoading(false)
                resetLiveData.postValue(false)
            }
        })
    }

    fun login(account: String, pwd: String) {
        showLoading(true)
        // Besides the credentials, the body carries the app id, the platform, push state as 1 or
        // 0, a version field and the stored value under the key deviceToke.
        val bodyJO = JSONObject()
            .put("account", account)
            .put("password", pwd)
            .put("appid", "com.fenrelor")
            .put("platform", "android")
            .put("pushState", if (AppHelper.isPushEnabled()) 1 else 0)
            .put("version", d_2.c())
            .put("cid", ArgumentHelper.getString("deviceToke"))

        AccountApi.instance.login(
            bodyJO.toString()
        ).request(object : ApiCallback<LoginEntity>() {
            override fun onSuccess(result: LoginEntity?) {
                showLoading(false)
                // Session state is reset before the new token and user info are stored.
                // loginLiveData is posted only for a non-null result.
                if (result != null) {
                    UserSession.reset()
                    ArgumentHelper.putString("token", result.token)
                    UserInfoStore.save(result.userInfo)
                    EventBus.getDefault().post(EventBusEntity(2))
                    loginLiveData.postValue(true)
                }
            }

            override fun onFailure(code: Int, message: String?) {
                showLoading(false)
                // A null message is replaced by an empty string.
                ToastHelper.showText(message ?: "")
                loginLiveData.postValue(false)
            }
        })
    }

    fun register(account: String, pwd: String) {
        showLoading(true)
        val bodyJO = JSONObject()
            .put("account", account)
            .put("password", pwd)

        AccountApi.instance.register(
            bodyJO.toString()
        ).request(object : ApiCallback<UserInfoEntity>() {
            override fun onSuccess(result: UserInfoEntity?) {
                // The returned account is stored under registerAccount, or an empty string when
                // the result is null, before the success toast and the true post.
                ArgumentHelper.putString("registerAccount", result?.account ?: "")
                showLoading(false)
                ToastHelper.showRes(R.string.register_success)
                registerLiveData.postValue(true)
            }

            override fun onFailure(code: Int, msg: String) {
                showLoading(false)
                ToastHelper.showText(msg)
                registerLiveData.postValue(false)
            }

        })
    }

}
