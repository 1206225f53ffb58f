/*
 * Handles the last step of password recovery. Launcher.start passes the phone number, verification
 * code and code id as intent extras, and initView copies them into fields and sets up two masked
 * password inputs. A debounced tap on the complete button checks that both entries match, then
 * calls LoginViewModel.resetPassword. The resetResult LiveData reports the outcome: success
 * returns to LoginActivity, and failure shows a dialog whose confirm button returns to login and
 * opens registration.
 */
package com.fenrelor.ui.activity.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.StringUtils
import com.fenrelor.R
import com.fenrelor.dialog.FindPwdFailDialog
import com.fenrelor.ui.activity.base.BaseFitsTitleActivity
import com.fenrelor.ui.viewmodel.LoginViewModel
import com.fenrelor.utils.ToastUtils2
import databinding.FindPasswordBinding

/**
 * 找回密码
 */
class FindPasswordActivity :
    BaseFitsTitleActivity<FindPasswordBinding, LoginViewModel>(), View.OnClickListener {

    /**
     * Filled from intent extras in initView and passed unchanged to resetPassword; each stays
     * empty when its extra is missing.
     */
    private var phoneNum: String = ""
    private var verifyCode: String = ""
    private var verifyCodeId: String = ""

    private val resetObserver = Observer<Boolean> { result ->
        if (result) {
            // With false, finishes the activities above LoginActivity in the stack but keeps
            // LoginActivity itself open.
            ActivityUtils.finishToActivity(LoginActivity::class.java, false)
        } else {
            FindPwdFailDialog.create(this)
                .setOnConfirmListener { view ->
                    ActivityUtils.finishToActivity(LoginActivity::class.java, false)
                    // Started after the stack is unwound back to login, so registration opens on
                    // top of the login screen.
                    RegisterActivity.start(this)
                }.show()
        }
    }

    override fun createViewModel(): LoginViewModel {
        return ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun createBinding(): FindPasswordBinding {
        return FindPasswordBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // These keys must match the ones written in Launcher.start.
        phoneNum = intent.getStringExtra("phoneNum") ?: ""
        verifyCode = intent.getStringExtra("verifyCode") ?: ""
        verifyCodeId = intent.getStringExtra("verifyCodeId") ?: ""

        mBinding.pwdInput.setHintText(StringUtils.getString(R.string.register_setting_pwd))
        mBinding.pwdAgainInput.setHintText(StringUtils.getString(R.string.register_setting_pwd_again))
        // The password variation masks the typed characters in both fields.
        mBinding.pwdInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        mBinding.pwdAgainInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

        // Taps within 1000 ms of the last one are ignored, so one burst of taps sends a single
        // reset request.
        ClickUtils.applySingleDebouncing(mBinding.completeBtn, 1000, this)

        // The observer is bound to this activity's lifecycle and only gets results while the
        // activity is active.
        viewModel.resetResult.observe(this, resetObserver)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.complete_btn -> {
                val inputPwd = mBinding.pwdInput.inputText
                val inputPwdAgain = mBinding.pwdAgainInput.inputText
                // Only checks that the entries match: for example, "abc" against "abd" shows the
                // toast and sends no request.
                if (!TextUtils.equals(inputPwd, inputPwdAgain)) {
                    ToastUtils2.show(R.string.register_pwd_inconformity)
                    return
                }
                // Arguments go in this order: phone number, new password, code, code id.
                viewModel.resetPassword(phoneNum, inputPwd, verifyCode, verifyCodeId)
            }
        }
    }

    companion object Launcher {
        /**
         * Writes each argument under the extra key that initView reads back.
         */
        fun start(context: Context, phoneNun: String, verifyCode: String, verifyCodeId: String) {
            with(Intent(context, FindPasswordActivity::class.java)) {
                putExtra("phoneNum", phoneNun)
                putExtra("verifyCode", verifyCode)
                putExtra("verifyCodeId", verifyCodeId)
                context.startActivity(this)
            }
        }
    }
}
