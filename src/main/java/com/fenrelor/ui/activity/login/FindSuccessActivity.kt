/*
 * Last step of password recovery: the user types a new password twice and submits it. The request
 * sends the verify code, code id and phone number read from VerifyCodeActivity's companion fields,
 * so the verification step must already have set them. On success a toast is shown and activities
 * are finished back to LoginActivity. On failure the button is re-enabled and FindPwdFailDialog is
 * shown.
 */
package com.fenrelor.ui.activity.login

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.View
import com.fenrelor.R
import com.fenrelor.databinding.ActivityFindSuccessBinding
import com.fenrelor.dialog.FindPwdFailDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.ui.activity.base.BaseBindingActivity
import com.fenrelor.view.LoginInputView
import app.media.hide
import app.net.api.AccountApi
import app.net.callback.EntityCallback
import app.util.AppUtil
import app.util.ToastUtil
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import org.json.JSONObject

class FindSuccessActivity : BaseBindingActivity<ActivityFindSuccessBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FindSuccessActivity::class.java))
        }
    }

    override val statusBarColor: Int
        get() = R.color.transparent_color

    override val isFitsSystemWindows: Boolean
        get() = !super.isFitsSystemWindows

    /**
     * Both start empty; the button is enabled only when the two values are equal and not empty.
     */
    private var newPwd = ""
    private var confirmPwd = ""

    override fun initAfterViews() {
        mainLayout = binding.titleBar.root
        mainLayout?.setBackgroundColor(AppUtil.getColor(R.color.transparent_color))

        // The password variation masks the typed characters in both inputs.
        binding.inputView.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        binding.inputView.setHintText(StringUtils.getString(R.string.find_setting_new_pwd_hint))
        binding.inputView.getErrorTextView().hide()
        binding.inputView.getOneKeyLoginTextView().hide()

        binding.againInputView.setHintText(StringUtils.getString(R.string.find_setting_new_pwd_hint_again))
        binding.againInputView.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        initListeners()
    }

    override fun createBinding(): ActivityFindSuccessBinding {
        return ActivityFindSuccessBinding.inflate(layoutInflater)
    }

    private fun initListeners() {
        binding.inputView.setOnTextChangeListener(object : LoginInputView.OnLoginInputTextChangeListener {
            override fun onTextChanged(text: String) {
                newPwd = text
                // Both listeners recompute the same condition, since either field can make the
                // pair match or stop matching; e.g. newPwd "abc" with confirmPwd "ab" disables the
                // button, and confirmPwd "abc" enables it.
                binding.completeButton.isEnabled = !TextUtils.isEmpty(newPwd) && TextUtils.equals(newPwd, confirmPwd)
            }
        })
        binding.againInputView.setOnTextChangeListener(object : LoginInputView.OnLoginInputTextChangeListener {
            override fun onTextChanged(text: String) {
                confirmPwd = text
                binding.completeButton.isEnabled = !TextUtils.isEmpty(newPwd) && TextUtils.equals(newPwd, confirmPwd)
            }
        })

        binding.completeButton.setOnClickListener(::onSubmitClick)
    }

    private fun onSubmitClick(view: View) {
        // Disabled before the request to block duplicate submissions; only the failure path turns
        // it back on.
        binding. completeButton.isEnabled = false
        resetPassword()
    }

    /**
     * 重置密码
     */
    private fun resetPassword() {
        LoadingDialog.factory.show(this)
        // newPwd is sent as typed, with no further checks beyond the match rule that enabled the
        // button.
        val bodyJO = JSONObject()
            .put("code", VerifyCodeActivity.verifyCode)
            .put("codeId", VerifyCodeActivity.codeId)
            .put("phone", VerifyCodeActivity.phoneNumber)
            .put("password", newPwd)
        AccountApi.instance.changePassword(bodyJO.toString())
            .subscribe(object : EntityCallback<Any>() {
                override fun onSuccess(registerBean: Any?) {
                    LoadingDialog.factory.dismissShowing()
                    ToastUtil.showResToast(R.string.find_pwd_find_suc)
                    // With false, ActivityUtils finishes the activities above LoginActivity but
                    // keeps LoginActivity itself.
                    ActivityUtils.finishToActivity(LoginActivity::class.java, false)
                }

                override fun onFailure(code: Int, message: String) {
                    // Re-enabled so the user can retry after dismissing the dialog.
                    binding.completeButton.isEnabled = true
                    LoadingDialog.factory.dismissShowing()
                    // On confirm, ActivityUtils.finishToActivity is called with LoginActivity, then registration is launched
                    // from this activity.
                    FindPwdFailDialog.factory.create(this@FindSuccessActivity)
                        .setOnConfirmClickListener(View.OnClickListener {
                            //跳到停留在登录页
                            ActivityUtils.finishToActivity(LoginActivity::class.java, false)
                            //拉起注册
                            RegisterActivity.launch(this@FindSuccessActivity)

                        })
                        .showDialog()
                }
            })
    }
}
