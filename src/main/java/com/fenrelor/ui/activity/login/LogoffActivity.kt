/*
 * Shows the account-logoff state fetched from AccountApi and lets the user request it or withdraw
 * it. fetchLogoffStatus runs on start and after a successful request. Its result sets
 * logoffRequested, which decides whether the confirm button opens a confirmation dialog or calls
 * cancelLogoff. Each request shows LoadingDialog first and toasts the message on failure.
 */
package com.fenrelor.ui.activity.login

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.net.api.AccountApi
import app.net.callback.EntityCallback
import app.util.AppUtil
import app.util.ToastUtil
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.FeedbackDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.LogoffStatusEntity
import com.fenrelor.ui.activity.base.BaseActivity

class LogoffActivity : BaseActivity(), View.OnClickListener {

  private lateinit var hintIv: ImageView
  private lateinit var statusTv: TextView
  private lateinit var describeTv: TextView
  private lateinit var adviseTv: TextView
  private lateinit var confirmBtn: Button

  /**
   * This is set only when the status request returns an entity and is never reset to false here,
   * so once set the button stays in cancel mode for this screen's lifetime.
   */
  private var logoffRequested = false


  override fun getPageTitle(): String = AppUtil.getString2(R.string.logoff_account)

  companion object Launcher {
    fun launch(context: Context) {
      Intent(context, LogoffActivity::class.java).apply {
        context.startActivity(this)
      }
    }
  }

  override fun getLayoutId(): Int = R.layout.activity_logoff

  override fun initAfterViews() {
    hintIv = findViewById(R.id.logoff_hint_iv)
    statusTv = findViewById(R.id.logoff_status_tv)
    describeTv = findViewById(R.id.logoff_describe_tv)
    adviseTv = findViewById(R.id.logoff_advise_tv)
    confirmBtn = findViewById(R.id.logoff_confirm_btn)
    confirmBtn.setOnClickListener(this)
    fetchLogoffStatus()
  }


  private fun requestLogoff() {
    LoadingDialog.show(this)
    // On success the loading dialog is left up and the status is reloaded; both callbacks of that
    // reload dismiss it.
    AccountApi.instance.logout().subscribe(object : EntityCallback<Any>() {
      override fun onSuccess(any: Any?) {
        ToastUtil.showResToast(R.string.logoff_account_success)
        fetchLogoffStatus()
      }

      override fun onFailure(code: Int, msg: String?) {
        LoadingDialog.dismissShowing()
        ToastUtil.showToast(msg)
      }
    })
  }

  private fun cancelLogoff() {
    LoadingDialog.show(this)
    AccountApi.instance.deleteAccount().subscribe(object : EntityCallback<Any>() {
      override fun onSuccess(data: Any?) {
        LoadingDialog.dismissShowing()
        ToastUtil.showResToast(R.string.logoff_account_cancel_success)
        hintIv.setImageResource(R.mipmap.ic_logoff_welcom)
        statusTv.setText(R.string.logoff_account_status_cancel_success)
        // On success the page switches to its final state in place and the button is disabled,
        // with no status reload, so logoffRequested stays true.
        confirmBtn.isEnabled = false
        describeTv.visibility = View.GONE
      }

      override fun onFailure(errorCode: Int, errorMsg: String?) {
        LoadingDialog.dismissShowing()
        ToastUtil.showToast(errorMsg)
      }
    })
  }

  /**
   * A non-null entity means a logoff is pending and turns the button into cancel. A null entity
   * shows the request form instead. A failure shows the error and hides the confirm button.
   */
  private fun fetchLogoffStatus() {
    // Success first makes the image, description and button visible again, undoing the hide that
    // an earlier failure applies to the button.
    LoadingDialog.show(this)
    AccountApi.instance.logoffStatus.subscribe(object : EntityCallback<LogoffStatusEntity>() {
      override fun onSuccess(logoffStatusEntity: LogoffStatusEntity?) {
        LoadingDialog.dismissShowing()
        hintIv.visibility = View.VISIBLE
        describeTv.visibility = View.VISIBLE
        confirmBtn.visibility = View.VISIBLE
        logoffStatusEntity?.let {
          logoffRequested = true
          adviseTv.visibility = View.GONE
          statusTv.visibility = View.VISIBLE
          statusTv.setText(R.string.logoff_account_status_ing)
          // The entity's logoutTime fills the placeholder of the completion-time text.
          describeTv.text = getString(R.string.logoff_account_complete_time_hint, it.logoutTime)
          describeTv.gravity = Gravity.CENTER
          confirmBtn.setBackgroundResource(R.drawable.selector_blue_btn_bg)
          confirmBtn.setText(R.string.logoff_account_cancel)
          confirmBtn.setTextColor(AppUtil.getColor(R.color.white_ff_color))
          return
        }
        adviseTv.visibility = View.VISIBLE
        statusTv.visibility = View.GONE
        val describe = getString(R.string.logoff_account_hint)
        val spannableString = SpannableString(describe)
        // Both spans use fixed character offsets into the localized hint: 12 until 16, and length
        // - 5 until length - 1, which covers the four characters before the last one. The text
        // must be at least 16 characters long, or setSpan throws.
        spannableString.setSpan(ForegroundColorSpan(AppUtil.getColor(R.color.red_ff_color)), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(AppUtil.getColor(R.color.red_ff_color)), describe.length - 5, describe.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        describeTv.setText(spannableString)
        // Assigning flags replaces the paint's existing flags rather than adding the underline to
        // them.
        adviseTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        adviseTv.setOnClickListener(this@LogoffActivity)
      }

      override fun onFailure(errorCode: Int, errorMsg: String?) {
        LoadingDialog.dismissShowing()
        confirmBtn.visibility = View.GONE
        ToastUtil.showToast(errorMsg)
      }
    })
  }


  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.logoff_advise_tv -> FeedbackDialog.create(this).showDialog()
      // Without a pending request, the first tap only opens a confirmation dialog; requestLogoff
      // runs from its confirm listener.
      R.id.logoff_confirm_btn -> if (!logoffRequested) {
        HintDialog.create(this)
            .setMessageRes(R.string.logoff_account_hint_popup)
            .setConfirmListener(::onLogoffConfirmed)
            .showDialog()
      } else {
        cancelLogoff()
      }
    }
  }

  /**
   * Adapts the dialog's confirm listener, which passes the dialog, to requestLogoff.
   */
  private fun onLogoffConfirmed(v: BaseAlertDialog) {
    requestLogoff()
  }
}
