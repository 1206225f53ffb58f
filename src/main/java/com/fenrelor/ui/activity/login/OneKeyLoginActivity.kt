/*
 * Offers login with the number PhoneUtil reports, shown masked, and sends it to
 * VerifyCodeActivity. The other-number link opens LoginActivity in mode 2 instead. Both routes
 * require the agreement box to be checked first.
 */
package com.fenrelor.ui.activity.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.util.PhoneUtil
import app.util.ToastUtil
import com.fenrelor.R
import com.fenrelor.databinding.ActivityOneKeyLoginBinding
import com.fenrelor.ui.activity.base.BaseBindingActivity

class OneKeyLoginActivity : BaseBindingActivity<ActivityOneKeyLoginBinding>(), View.OnClickListener {

  private lateinit var pageRightTv: TextView
  private var phoneNumber = ""


  companion object Launcher {
    fun launch(context: Context) {
      Intent(context, OneKeyLoginActivity::class.java).apply {
        context.startActivity(this)
      }
    }
  }

  /**
   * Inverts the base class's value and goes together with the transparent status bar colour below.
   */
  override val isFitsSystemWindows: Boolean get() = !super.isFitsSystemWindows

  override val statusBarColor: Int get() = R.color.transparent_color

  override fun createBinding(): ActivityOneKeyLoginBinding = ActivityOneKeyLoginBinding.inflate(layoutInflater)


  override fun initAfterViews() {
    mainLayout = binding.titleView.root
    pageRightTv = findViewById(R.id.page_right_tv)
    mainLayout?.setBackgroundResource(R.color.transparent_color)
    binding.titleView.pageRightTv.visibility = View.VISIBLE
    binding.titleView.pageRightTv.setText(R.string.register)
    // The number may be empty when none is available; the login button checks for that before
    // going on.
    phoneNumber = PhoneUtil.getPhoneNumber()
    binding.localNumTv.text = PhoneUtil.maskPhone(phoneNumber)
    binding.titleView.pageRightTv.setOnClickListener(this)
    binding.oneKeyLoginBtn.setOnClickListener(this)
    binding.otherNumTv.setOnClickListener(this)
  }


  override fun onClick(v: View?) {
    when (v?.id) {
      // The right title action, labelled register, just closes this screen.
      R.id.page_right_tv -> finish()
      R.id.one_key_login_btn -> {
        // A missing number is reported before the agreement check, so that toast takes precedence.
        if (TextUtils.isEmpty(phoneNumber)) {
          ToastUtil.showResToast(R.string.register_not_get_phone)
          return
        }
        if (!binding.agreementLl.isAgreed) {
          ToastUtil.showResToast(R.string.login_agreement_privacy)
          return
        }
        VerifyCodeActivity.launch(this, phoneNumber)
      }
      R.id.other_num_tv -> {
        if (!binding.agreementLl.isAgreed) {
          ToastUtil.showResToast(R.string.login_agreement_privacy)
          return
        }
        // Flag 2 opens LoginActivity in its phone-number verification mode.
        LoginActivity.launch(this, 2)
      }
    }
  }
}
