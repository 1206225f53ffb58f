/*
 * Drives a two-mode entry screen chosen by the launch flag. In mode 1 the input takes an account
 * and then a password, and clicks go to LoginPresenter. In mode 2 it takes a phone number and
 * opens VerifyCodeActivity. The presenter reads the input text and agreement state back through
 * the overridden callbacks, and turns the button on or off through setEnabledState. Both back
 * paths go through handleBack, which can step back one stage before finishing.
 */
package com.fenrelor.ui.activity.login

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import com.blankj.utilcode.util.RegexUtils
import app.util.AppUtil
import app.media.hide
import app.media.show
import app.presenter.LoginPresenter
import app.util.ToastUtil
import app.wallpaper.callback.ToolbarCallback
import com.blankj.utilcode.util.KeyboardUtils
import com.fenrelor.R
import com.fenrelor.view.UserAgreementView

class LoginActivity : BaseLRActivity(), ToolbarCallback, View.OnClickListener {
  private var enterFlag = 1 // 页面来源1登陆2获取验证码
  private lateinit var agreementLayout: UserAgreementView
  private lateinit var presenter: LoginPresenter

  companion object Launcher {
    /**
     * The flag defaults to 1; pass 2 for the phone-number verification mode.
     */
    fun launch(context: Context, enterFlag: Int = 1) {
      val intent = Intent(context, LoginActivity::class.java)
      intent.putExtra("enterActivityFlag", enterFlag)
      context.startActivity(intent)
    }
  }

  override fun initAfterViews() {
    super.initAfterViews()
    enterFlag = intent.getIntExtra("enterActivityFlag", 1)
    agreementLayout = findViewById(R.id.agreement_ll)
    // The presenter is created before any listener is set, since the click and text callbacks call
    // into it.
    presenter = LoginPresenter(this, this)
    nextBtn.setOnClickListener(this)
    setupKeyboardAndBack()
    if (enterFlag == 1) {
      agreementLayout.show()
      inputView.setOneKeyLoginText(AppUtil.getString2(R.string.login_forget_pwd))
      setupNextStep()
      pageRightTv.setOnClickListener(this)
    } else {
      pageRightTv.hide()
      setupRegisterMode()
    }
  }

  override fun onTextChanged(s: String) {
    // Each keystroke asks the presenter to re-evaluate whether the button should be enabled.
    presenter.refreshLoginButton()
  }

  override fun getTitle2(): String {
    return inputView.getInputText()
  }

  override fun setEnabledState(state: Boolean) {
    nextBtn.isEnabled = state
  }

  /**
   * Reuses the same input as a masked password field, emptied, with the button disabled until the
   * presenter enables it.
   */
  override fun showPasswordInput() {
    nextBtn.isEnabled = false
    nextBtn.setText(R.string.login)
    backImageView?.setImageResource(R.mipmap.ic_back_dark)
    inputView.setContentText("")
    inputView.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
    inputView.setHintText(AppUtil.getString2(R.string.login_hint_pwd))
  }

  fun handleBack() {
    // When agreed is true, back restores the account layout instead of closing. setupNextStep
    // refills the field from account before account is cleared, so the last account stays visible,
    // and a second back finishes.
    if (presenter.agreed) {
      setupNextStep()
      presenter.account = ""
      presenter.agreed = false
      return
    }
    finish()
  }

  private fun setupNextStep() {
    nextBtn.isEnabled = false
    nextBtn.setText(R.string.next_step)
    backImageView?.setImageResource(R.mipmap.ic_back_dark_close)
    inputView.setInputType(InputType.TYPE_CLASS_TEXT)
    inputView.setHintText(AppUtil.getString2(R.string.login_hint_account))
    inputView.setContentText(presenter.account)
  }


  override fun isChecked(): Boolean {
    return agreementLayout.isAgreed
  }

  override fun onClick(view: View) {
    if (enterFlag == 1) {
      presenter.onViewClick(this, view)
    } else {
      // Mode 2 bypasses the presenter and checks the whole text against the library's exact
      // mobile-number pattern.
      if (RegexUtils.isMobileExact(inputView.getInputText())) {
        VerifyCodeActivity.launch(this, inputView.getInputText())
      } else {
        ToastUtil.showResToast(R.string.register_phone_mun)
      }
    }
  }

  private fun setupRegisterMode() {
    welcomeDesTv.setText(R.string.login_auto_register)
    nextBtn.setText(R.string.login_get_verify_code)
    inputView.getCountryCodeTextView().show()
    inputView.setInputType(InputType.TYPE_CLASS_NUMBER)
    inputView.setHintText(AppUtil.getString2(R.string.contact_phone_hint))
    inputView.setOneKeyLoginText("")
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    // The back key goes to handleBack without calling super.onKeyDown, so the activity's default
    // back handling is not started from here.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBack()
      return false
    }
    return super.onKeyDown(keyCode, event)
  }

  private fun setupKeyboardAndBack() {
    KeyboardUtils.registerSoftInputChangedListener(this) { onKeyboardChanged(it) }
    backImageView?.setOnClickListener { onBackClick(it) }
    inputView.setOneKeyLoginClick { onForgotPasswordClick(it) }
  }

  private fun onKeyboardChanged(height: Int) {
    if (enterFlag == 1) {
      // A positive height means the soft keyboard is up. Only in mode 1 is the agreement row
      // hidden then and shown again when the keyboard closes.
      if (height > 0) agreementLayout.hide() else agreementLayout.show()
    }
  }

  private fun onBackClick(v: View) = handleBack()

  private fun onForgotPasswordClick(v: View) = FindPwdActivity.start(this)
}
