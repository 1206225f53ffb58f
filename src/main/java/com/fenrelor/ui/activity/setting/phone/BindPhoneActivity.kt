/*
 * Lets the user bind a phone number: a tap on the code button sends a verification code through
 * VerifyCodeViewModel, and a tap on the bind button submits the phone and code. The view model
 * answers through four LiveData streams observed in initView. Countdown ticks rewrite the code
 * button's text, while the countdown ending or a false send result turns the button back on. A
 * true bind result shows a toast and closes the screen. The code button stays disabled from the
 * tap until one of those streams turns it back on.
 */
package com.fenrelor.ui.activity.setting.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.b0_2
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseTitleActivity
import com.fenrelor.ui.viewmodel.VerifyCodeViewModel
import com.fenrelor.utils.ToastUtils2
import databinding.ActivityBindPhoneBinding

class BindPhoneActivity :
    BaseTitleActivity<ActivityBindPhoneBinding, VerifyCodeViewModel>(R.string.bind_phone_title),
    View.OnClickListener {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BindPhoneActivity::class.java))
        }
    }

    override fun createViewModel(): VerifyCodeViewModel {
        return ViewModelProvider(this)[VerifyCodeViewModel::class.java]
    }

    override fun createViewBinding(): ActivityBindPhoneBinding {
        return ActivityBindPhoneBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        ClickUtils.f(mBinding.getVerifyCodeTv, this)
        ClickUtils.e(mBinding.bindBtn, 1000, this)
        viewModel.countdownEndLiveData.observe(this, verifyResetObserver)
        viewModel.countdownLiveData.observe(this, countdownObserver)
        viewModel.sendCodeLiveData.observe(this, verifyRestoreObserver)
        viewModel.bindPhoneLiveData.observe(this, bindSuccessObserver)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.get_verify_code_tv -> {
                val phone = mBinding.phoneEt.text.toString()
                // Nothing is sent unless b0_2.b returns true for the typed phone; the bind branch
                // below uses the same check.
                if (!b0_2.b(phone)) return
                // The button is disabled and grayed before the request so the code cannot be
                // requested twice; only resetVerifyBtn or restoreVerifyButton turn it back on.
                mBinding.getVerifyCodeTv.isEnabled = false
                mBinding.getVerifyCodeTv.setTextColor(ColorUtils.getColor(R.color.gray_97_60_color))
                viewModel.sendVerifyCode(0, phone)
            }

            R.id.bind_btn -> {
                val phone = mBinding.phoneEt.text.toString()
                val verifyCode = mBinding.verifyCodeEt.text.toString()
                // An empty code, or a phone that b0_2.b returns false for, sends nothing and shows
                // no message.
                if (!b0_2.b(phone) || verifyCode.isEmpty()) {
                    return
                }
                viewModel.bindPhone(phone, verifyCode)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the view model's countdown along with the screen.
        viewModel.cancelCountdown()
    }

    private fun showCountdown(countdown: Int) {
        // Each countdown tick writes the remaining count into the code button's text.
        mBinding.getVerifyCodeTv.text = getString(R.string.verify_code_try_second, countdown)
    }

    private fun resetVerifyBtn(enabled: Boolean) {
        mBinding.getVerifyCodeTv.isEnabled = true
        mBinding.getVerifyCodeTv.setTextColor(ColorUtils.getColor(R.color.blue_00_color))
        mBinding.getVerifyCodeTv.setText(R.string.verify_code_try)
    }

    private fun restoreVerifyButton(enabled: Boolean) {
        // Only a false value from sendCodeLiveData acts here, restoring the first label so the
        // user can ask again. A true value leaves the button disabled while countdown ticks change
        // its text.
        if (!enabled) {
            mBinding.getVerifyCodeTv.isEnabled = true
            mBinding.getVerifyCodeTv.setTextColor(ColorUtils.getColor(R.color.blue_00_color))
            mBinding.getVerifyCodeTv.setText(R.string.login_get_verify_code)
        }
    }

    private fun onBindSuccess(success: Boolean) {
        // A false bind result is ignored, and the screen stays open.
        if (!success) {
            return
        }
        ToastUtils2.show(R.string.bind_phone_success)
        finish()
    }

    private val verifyResetObserver = Observer<Boolean> { this.resetVerifyBtn(it) }

    private val countdownObserver = Observer<Int> { countdown -> showCountdown(countdown) }

    private val verifyRestoreObserver = Observer<Boolean> { enabled ->
        restoreVerifyButton(enabled)
    }

    private val bindSuccessObserver = Observer<Boolean> { success ->
        onBindSuccess(success)
    }
}
