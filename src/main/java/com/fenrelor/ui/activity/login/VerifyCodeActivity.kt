/*
 * Confirms a phone number passed in through launch by sending a code as soon as the screen opens.
 * A 60-second countdown keeps the button disabled and relabels it every second, then offers a
 * retry. Completing the code in NumberView cancels the countdown, stores the code and turns the
 * button into next step or login. The phone number, entered code and server codeId live in the
 * companion, so other classes can read them. CodeSendCallback, being nested, writes codeId there.
 */
package com.fenrelor.ui.activity.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.fenrelor.R
import com.fenrelor.databinding.ActivityVerifyCode2Binding
import com.fenrelor.entities.VerifyCodeEntity
import com.fenrelor.ui.activity.base.BaseBindingActivity
import com.fenrelor.view.NumberView
import app.listener.SecondCountdownTimer
import app.net.api.AccountApi
import app.net.callback.EntityCallback
import app.util.AppUtil
import app.util.ToastUtil
import org.json.JSONObject

class VerifyCodeActivity : BaseBindingActivity<ActivityVerifyCode2Binding>(),
    NumberView.OnInputCompleteListener {

    /**
     * Defaults to 1. A value of 2 selects the find-password flow, which changes the title and
     * button label and sends request type 1 instead of 0.
     */
    private var enterFlag = 1
    private var countDownTimer: VerifyCountDownTimer? = null

    override val statusBarColor: Int
        get() = R.color.transparent_color

    override fun createBinding(): ActivityVerifyCode2Binding = ActivityVerifyCode2Binding.inflate(layoutInflater)

    override val isFitsSystemWindows: Boolean get() {
        return !super.isFitsSystemWindows
    }

    override fun initAfterViews() {
        // Read before sendVerifyCode, because the request's phone and type depend on these values.
        enterFlag = intent.getIntExtra("enterActivityFlag", 1)
        phoneNumber = intent.getStringExtra("phoneNum") ?: ""
        mainLayout = binding.titleView.root
        mainLayout?.setBackgroundColor(AppUtil.getColor(R.color.transparent_color))
        binding.verifyCodeView.setOnInputCompleteListener(this)
        if (enterFlag == 2) {
            binding.typeTitleTv.setText(R.string.find_pwd)
        }
        sendVerifyCode()
        binding.sendBtn.setOnClickListener { v -> onActionClicked(v) }
    }

    /**
     * The button's label selects the action: the exact retry label resends. Any other label
     * proceeds to FindSuccessActivity only in flow 2 once a codeId has arrived. Other flows do
     * nothing here.
     */
    private fun onActionClicked(v: View) {
        if (!TextUtils.equals(binding.sendBtn.text.toString(), AppUtil.getString2(R.string.verify_code_try))) {
            if (enterFlag == 2) {
                if (!TextUtils.isEmpty(codeId)) {
                    FindSuccessActivity.start(this@VerifyCodeActivity)
                } else {
                    ToastUtil.showResToast(R.string.verify_code_id_hint)
                }
            }
        } else {
            sendVerifyCode()
        }
    }

    /**
     * A partial code keeps the button disabled. A complete one cancels the countdown, so its ticks
     * no longer overwrite the new label.
     */
    override fun onInputComplete(isComplete: Boolean, inputNumber: String) {
        if (isComplete) {
            cancelCountDown()
            verifyCode = inputNumber
            binding.sendBtn.setEnabled(true)
            if (enterFlag == 2) {
                binding.sendBtn.setText(R.string.next_step)
            } else {
                binding.sendBtn.setText(R.string.login)
            }
        } else {
            binding.sendBtn.setEnabled(false)
        }
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Clears codeId before each request so an earlier send's id cannot pass the flow-2 check. The
     * timer starts regardless of the result, so after a failure the button stays disabled until
     * the countdown ends.
     */
    private fun sendVerifyCode() {
        countDownTimer = VerifyCountDownTimer(60)
        countDownTimer?.start()
        binding.sendBtn.setEnabled(false)
        codeId = ""
        // Maps the flag to the request type, for example 2 becomes 1.
        val type = enterFlag - 1
        val json = JSONObject().put("phone", phoneNumber)
            .put("type", type).toString()
        AccountApi.instance.getVerifyCode(json).subscribe(CodeSendCallback())
    }

    /**
     * Stops the timer so no tick touches the binding after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelCountDown()
    }

    /**
     * Inner so its ticks can update this activity's binding and strings.
     */
    private inner class VerifyCountDownTimer(
        second: Int
    ) : SecondCountdownTimer(second) {

        /**
         * Shows the remaining seconds through a formatted string resource, for example 59 after
         * the first tick.
         */
        @SuppressLint("SetTextI18n")
        override fun onSecondTick(secondsRemaining: Int) {
            binding.sendBtn.setText(
                getString(
                    R.string.verify_code_try_second,
                    secondsRemaining
                )
            )
        }

        /**
         * Sets exactly the retry label that onActionClicked compares against to decide on a
         * resend.
         */
        override fun onFinish() {
            binding.sendBtn.isEnabled = true
            binding.sendBtn.text = getString(R.string.verify_code_try)
        }
    }

    class CodeSendCallback : EntityCallback<VerifyCodeEntity>() {
        /**
         * A null entity or codeId stores an empty string, so flow 2 keeps showing the missing-id
         * hint.
         */
        override fun onSuccess(verifyCode: VerifyCodeEntity?) {
            codeId = verifyCode?.codeId ?: ""
            ToastUtil.showResToast(R.string.bind_phone_send_success)
        }

        override fun onFailure(i: Int, s: String?) {
            ToastUtil.showToast(s)
        }
    }

    companion object Launcher {
        /**
         * Only this class can write the phone number and code, while codeId keeps a public setter
         * for the callback.
         */
        var phoneNumber: String = ""
            private set
        var verifyCode: String = ""
            private set
        var codeId: String = ""

        /**
         * The from argument defaults to 1 and becomes the enterActivityFlag extra.
         */
        fun launch(context: Context, phoneNum: String, from: Int = 1) {
            val launchIntent = Intent(context, VerifyCodeActivity::class.java)
            launchIntent.putExtra("enterActivityFlag", from)
            launchIntent.putExtra("phoneNum", phoneNum)
            context.startActivity(launchIntent)
        }
    }
}
