/*
 * Phone-number step of password recovery. The input view accepts digits only, shows the country
 * code, and hides the one-key-login and error texts. onTextChanged enables the send button as the
 * number changes, and a click passes the typed number to VerifyCodeActivity.launch with mode value
 * 2.
 */
package com.fenrelor.ui.activity.login

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.View
import com.fenrelor.R
import com.fenrelor.databinding.ActivityFindPwdBinding
import com.fenrelor.ui.activity.base.BaseBindingActivity
import com.fenrelor.view.LoginInputView
import app.media.hide
import app.media.show
import app.util.AppUtil
import com.blankj.utilcode.util.RegexUtils

/**
 * 找回密码 手机号
 */
class FindPwdActivity : BaseBindingActivity<ActivityFindPwdBinding>(), LoginInputView.OnLoginInputTextChangeListener {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FindPwdActivity::class.java))
        }
    }

    override val statusBarColor: Int
        get() = R.color.transparent_color

    /**
     * Inverts whatever the base class returns, rather than fixing a constant.
     */
    override val isFitsSystemWindows: Boolean
        get() = !super.isFitsSystemWindows


    /**
     * This is re-evaluated on every edit. The button is enabled only for non-empty text for which
     * RegexUtils.isMobileSimple also returns true.
     */
    override fun onTextChanged(text: String) {
        binding.sendButton.isEnabled = !TextUtils.isEmpty(text) && RegexUtils.isMobileSimple(text)
    }
    override fun initAfterViews() {
        // mainLayout is pointed at the title bar root, so the transparent background lands on the
        // title bar.
        mainLayout = binding.titleBar.root
        mainLayout?.setBackgroundColor(AppUtil.getColor(R.color.transparent_color))
        binding.inputView.getCountryCodeTextView().show()
        binding.inputView.setHintText(AppUtil.getString2(R.string.contact_phone_hint))
        binding.inputView.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.inputView.setOnTextChangeListener(this)
        binding.inputView.getOneKeyLoginTextView().hide()
        binding.inputView.getErrorTextView().hide()
        binding.sendButton.setOnClickListener(::onNextClick)
    }

    private fun onNextClick(view: View) {
        // Reads the input at click time; the button can only be clicked after onTextChanged has
        // enabled it.
        VerifyCodeActivity.launch(this, binding.inputView.getInputText(), 2)
    }

    override fun createBinding(): ActivityFindPwdBinding {
        return ActivityFindPwdBinding.inflate(layoutInflater)
    }
}
