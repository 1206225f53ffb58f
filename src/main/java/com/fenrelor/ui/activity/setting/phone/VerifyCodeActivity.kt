/*
 * Second step of phone binding: it requests an SMS code for the number passed in and counts down
 * before a resend is allowed. It then submits the number, the entered code and the server's code
 * id to bind them. initAfterViews must run first, because it reads the intent extra and wires the
 * views before the first request. The code id from the request response and the code from
 * VerifyCodeView are kept in fields that submitBind reads. On success the stored user is updated,
 * an event is posted and BindSuccessActivity opens.
 */
package com.fenrelor.ui.activity.setting.phone

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.db.repo.UserInfoManager
import app.listener.SecondCountdownTimer
import app.net.api.AccountApi
import app.net.callback.EntityCallback
import app.util.PhoneUtil
import app.util.ToastUtil
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.entities.VerifyCodeEntity
import com.fenrelor.ui.activity.base.BaseActivity
import com.fenrelor.view.VerifyCodeView
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class VerifyCodeActivity : BaseActivity(), VerifyCodeView.OnInputCompleteListener,
    View.OnClickListener {

    companion object VerifyCodeLauncher {
        /**
         * The extra key must match the one initAfterViews reads, and that read throws if the extra
         * is missing.
         */
        fun start(context: Context, phone: String) {
            val intent = Intent(context, VerifyCodeActivity::class.java)
            intent.putExtra("phoneNum", phone)
            context.startActivity(intent)
        }
    }

    private lateinit var mPhoneNum: String

    private lateinit var mVerifyCodeView: VerifyCodeView

    private lateinit var mDownTimeTV: TextView

    private lateinit var mErrorHintTV: TextView

    private lateinit var mConfirmBindBtn: Button

    private var countDownTimer: CodeCountDownTimer? = null

    override fun initAfterViews() {
        mPhoneNum = intent.getStringExtra("phoneNum")!!
        findViewById<TextView>(R.id.send_to_tv).apply {
            text = getString(R.string.bind_phone_send_to, PhoneUtil.maskPhone(mPhoneNum))
        }
        mDownTimeTV = findViewById(R.id.down_time_tv)
        mVerifyCodeView = findViewById(R.id.verify_code_view)
        mErrorHintTV = findViewById(R.id.error_hint_tv)
        mConfirmBindBtn = findViewById(R.id.confirm_bind_btn)

        mVerifyCodeView.setOnInputCompleteListener(this)
        mDownTimeTV.setOnClickListener(this)
        mConfirmBindBtn.setOnClickListener(this)

        requestVerifyCode()
    }

    private var verifyCode = ""

    /**
     * Set from the code request's response. If submitBind runs before that response arrives, it
     * sends whatever value the field holds at that moment.
     */
    private var codeId = ""

    /**
     * Confirm is enabled only when the view reports the input as complete. The code is stored even
     * when it is incomplete.
     */
    override fun onInputComplete(isComplete: Boolean, verifyCode: String) {
        mConfirmBindBtn.isEnabled = isComplete
        this.verifyCode = verifyCode
    }

    fun submitBind() {
        LoadingDialog.factory.show(this)
        mErrorHintTV.text = ""
        val bodyJO = JSONObject().put("phone", mPhoneNum).put("code", verifyCode).put("codeId", codeId)
        AccountApi.instance.register(bodyJO.toString()).subscribe(object : EntityCallback<Any>() {
            override fun onSuccess(result: Any?) {
                LoadingDialog.factory.dismissShowing()
                val map = mutableMapOf<String, Any>()
                map["phoneNum"] = mPhoneNum
                // With no current user, the local record stays unchanged, but the event is still
                // posted and the success screen still opens.
                UserInfoManager.getCurrentUser()?.let {
                    it.phone = mPhoneNum
                    UserInfoManager.updateUserInfo(it)
                }
                EventBus.getDefault().post(EventBusEntity(5, map))
                BindSuccessActivity.start(this@VerifyCodeActivity)
            }

            override fun onFailure(errorCode: Int, errorMsg: String?) {
                LoadingDialog.factory.dismissShowing()
                mErrorHintTV.text = errorMsg
            }
        })
    }

    fun requestVerifyCode() {
        // The countdown starts and the resend text is disabled before the request is sent. It
        // cannot be tapped again until onFinish re-enables it after 60 seconds.
        countDownTimer = CodeCountDownTimer(60)
        countDownTimer?.start()
        mDownTimeTV.isEnabled = false
        val bodyJO =
            JSONObject().put("phone", mPhoneNum).put("type", 0)
        AccountApi.instance.getVerifyCode(bodyJO.toString()).subscribe(object :
            EntityCallback<VerifyCodeEntity>() {
            override fun onSuccess(result: VerifyCodeEntity?) {
                codeId = result?.codeId ?: ""
                ToastUtil.showResToast(R.string.bind_phone_send_success)
            }

            override fun onFailure(errorCode: Int, errorMsg: String?) {
                mErrorHintTV.text = errorMsg
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.down_time_tv -> requestVerifyCode()
            R.id.confirm_bind_btn -> submitBind()
        }
    }

    inner class CodeCountDownTimer(second: Int) : SecondCountdownTimer(second) {
        @SuppressLint("SetTextI18n")
        override fun onSecondTick(remain: Int) {
            mDownTimeTV.text = "${remain}s"
        }

        override fun onFinish() {
            mDownTimeTV.isEnabled = true
            mDownTimeTV.text = getString(R.string.bind_phone_retry)
        }
    }

    /**
     * Cancelling stops further ticks from writing to this activity's views once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override val titleResId get() = R.string.bind_phone_title

    override fun getLayoutId() = R.layout.activity_verify_code
}
