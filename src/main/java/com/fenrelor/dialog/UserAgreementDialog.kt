/*
 * Consent prompt for the user agreement that does not close from outside taps, sets
 * setBlockCancel(true), and hides the status bar through ImmersionBar while open. The detail text
 * gets two clickable WebLinkSpan ranges. Agreeing stores userAgreementPrivacy = true, calls
 * MainApplication.instance.initSdk, reports true to the ResultCallback and dismisses. Declining
 * only reports false and leaves the dialog up. Both initViews and dismiss cast mContext to
 * Activity, so the dialog has to be created with an Activity context.
 */
package com.fenrelor.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.login.ResultCallback
import app.ui.span.WebLinkSpan
import app.util.KvStore
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.fenrelor.R
import com.fenrelor.app.MainApplication

class UserAgreementDialog(context: Context) : BaseDialog(context),
    View.OnClickListener {
    private lateinit var mReadAgreementTV: TextView
    private lateinit var mAgreeBtn: Button
    private lateinit var mNoAgreeBtn: Button

    private var clickListener: ResultCallback? = null

    fun setClickListener(clickListener: ResultCallback): UserAgreementDialog {
        this.clickListener = clickListener
        return this
    }

    init {
        setOutsideCancelable(false)
        setBlockCancel(true)
        setAnimationDisabled(true)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_user_agreement
    }

    override fun dismiss() {
        super.dismiss()
        // Releases the ImmersionBar instance that initViews bound to this dialog, after the base
        // dismissal has run.
        ImmersionBar.destroy((mContext as Activity), this)
    }

    override fun initViews() {
        val immersionBar = ImmersionBar.with((mContext as Activity), this)
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
        mReadAgreementTV = findViewById(R.id.dialog_read_agreement_tv)
        mAgreeBtn = findViewById(R.id.dialog_agree_btn)
        mNoAgreeBtn = findViewById(R.id.dialog_no_agree_btn)
        // Without LinkMovementMethod the WebLinkSpan ranges would not receive taps; the
        // transparent highlight color keeps a tapped link from being tinted.
        mReadAgreementTV.movementMethod = LinkMovementMethod.getInstance()
        mReadAgreementTV.highlightColor = ContextCompat.getColor(mContext, R.color.transparent_color)
        mReadAgreementTV.setHintTextColor(Color.TRANSPARENT)
        mAgreeBtn.setOnClickListener(this)
        mNoAgreeBtn.setOnClickListener(this)

        val text = mContext.getString(R.string.user_agreement_detail)
        val ss = SpannableString(text)
        // Clickable link spans over fixed character ranges of the detail text
        ss.setSpan(WebLinkSpan(mContext, 1), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Each range is four characters because the end index is exclusive: 8 to 12 and 13 to 17.
        // The string must have at least 17 characters or setSpan throws IndexOutOfBoundsException.
        ss.setSpan(WebLinkSpan(mContext, 2), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mReadAgreementTV.text = ss
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_no_agree_btn -> {
                // Does not dismiss; what a refusal leads to is left to the callback.
                clickListener?.onResult(false)
            }
            R.id.dialog_agree_btn -> {
                // The consent flag is written before initSdk runs and before the callback sees
                // true.
                KvStore.put("userAgreementPrivacy", true)
                MainApplication.instance.initSdk()
                clickListener?.onResult(true)
                dismiss()
            }
        }
    }

    class Factory {
        fun create(context: Context): UserAgreementDialog {
            return UserAgreementDialog(context)
        }
    }

    companion object {
        val factory = Factory()
    }
}
