/*
 * Handles phone verification codes. sendVerifyCode starts a countdown, asks the account API to
 * send a code, and keeps the returned codeId; submitVerifyCode later sends the phone, the code and
 * that codeId back for checking. Results and countdown progress reach the UI through lazily
 * created MutableLiveData exposed by the get methods, which the callbacks and the timer post to. A
 * successful check stores the phone number in UserInfoStore and posts it on the event bus.
 */
package com.fenrelor.ui.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import c8.AccountApi
import com.fenrelor.R
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.entities.VerifyCodeEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import com.fenrelor.utils.ToastHelper
import e8.ApiCallback
import h8.CountDownTimerBase
import org.json.JSONObject
import sb.EventBusHelper
import u7.UserInfoStore

class VerifyCodeViewModel : BaseViewModel() {
    /**
     * Lazy holders: each get method below reads value, which creates the LiveData on first access,
     * so observers and posters share one instance.
     */
    private val countDownFinished = lazy { MutableLiveData<Boolean>() }
    private val countDownTick = lazy { MutableLiveData<Int>() }
    private val sendCodeResult = lazy { MutableLiveData<Boolean>() }
    private val verifyResult = lazy { MutableLiveData<Boolean>() }
    private var countDownTimer: VerifyCodeCountDownTimer? = null
    /**
     * Stays empty until a send succeeds, and is reset to empty if that response has no entity;
     * submitVerifyCode sends whatever value is current.
     */
    private var codeId: String = ""

    fun getVerifyResult() = verifyResult.value

    fun getCountDownTick() = countDownTick.value
    fun getCountDownFinished() = countDownFinished.value

    fun getSendCodeResult() = sendCodeResult.value

    fun getCodeId() = codeId

    /**
     * Forwards each tick's remaining value and the finish signal to the LiveData through
     * postValue, so the timer may call from any thread.
     */
    internal inner class VerifyCodeCountDownTimer(millisInFuture: Int) :
        CountDownTimerBase(millisInFuture) {

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Int) {
            getCountDownTick()?.postValue(millisUntilFinished)
        }

        override fun onFinish() {
            getCountDownFinished()?.postValue(true)
        }
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun submitVerifyCode(phoneNum: String, verifyCode: String) {
        showLoading(true)
        val json = JSONObject().put("phone", phoneNum).put("code", verifyCode).put("codeId", codeId)
        AccountApi.get().checkVerifyCode(json.toString()).execute(object : ApiCallback<Any>() {
            override fun onSuccess(result: Any?) {
                showLoading(false)
                val map = mutableMapOf<String, Any>()
                map["phoneNum"] = phoneNum
                UserInfoStore.savePhoneNum(phoneNum)
                // Posts the phone number in a map under the key phoneNum with event type 5, for
                // event bus subscribers.
                EventBusHelper.getDefault().post(EventBusEntity(5, map))
                getVerifyResult()?.postValue(true)
            }

            override fun onFailure(code: Int, message: String?) {
                showLoading(false)
                getVerifyResult()?.postValue(false)
            }
        })
    }

    fun sendVerifyCode(type: Int, phoneNum: String) {
        // The countdown starts before the request returns; onFailure cancels it, so a failed send
        // does not keep counting.
        startCountDown()
        val json = JSONObject().put("phone", phoneNum).put("type", type)
        AccountApi.get().sendVerifyCode(json.toString()).execute(object : ApiCallback<VerifyCodeEntity?>() {
            override fun onSuccess(entity: VerifyCodeEntity?) {
                ToastHelper.showRes(R.string.bind_phone_send_success)
                codeId = entity?.codeId ?: ""
                getSendCodeResult()?.postValue(true)
            }

            override fun onFailure(code: Int, message: String?) {
                ToastHelper.showText(message)
                cancelCountDown()
                getSendCodeResult()?.postValue(false)
            }
        })
    }

    fun startCountDown() {
        // Cancelling first keeps a repeated call from leaving an earlier timer posting ticks
        // alongside the new one.
        cancelCountDown()
        countDownTimer = VerifyCodeCountDownTimer(60)
        countDownTimer?.start()
    }

    override fun onCleared() {
        // Stops the timer so it does not keep posting to this ViewModel's LiveData after it is
        // cleared.
        cancelCountDown()
        super.onCleared()
    }
}
