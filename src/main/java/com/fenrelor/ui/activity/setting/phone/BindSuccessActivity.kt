/*
 * Confirmation screen shown after a phone number is bound. Both its button and the back image lead
 * past the whole binding flow by closing every activity down to and including InputPhoneActivity.
 */
package com.fenrelor.ui.activity.setting.phone

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseActivity

class BindSuccessActivity : BaseActivity() {

    companion object BindSuccessLauncher {
        fun start(context: Context) {
            context.startActivity(Intent(context, BindSuccessActivity::class.java))
        }
    }

    override fun initAfterViews() {
        findViewById<TextView>(R.id.success_hint_tv)
        findViewById<Button>(R.id.my_know_btn).apply {
            backImageView?.setOnClickListener(::onBackClicked)
            setOnClickListener(::onKnowClicked)
        }
    }

    /**
     * ActivityUtils finishes the activities above InputPhoneActivity and, because of the true
     * argument, InputPhoneActivity itself. This screen and the code screen therefore close as
     * well.
     */
    fun goToInputPhone() {
        com.blankj.utilcode.util.ActivityUtils.finishToActivity(InputPhoneActivity::class.java, true)
    }

    private fun onBackClicked(v: View) {
        goToInputPhone()
    }

    private fun onKnowClicked(v: View) {
        goToInputPhone()
    }

    override val titleResId get() = R.string.bind_phone_title

    override fun getLayoutId() = R.layout.activity_bind_success

    /**
     * Inverts whatever the base class reports for this screen.
     */
    override val isBackButtonHidden: Boolean
        get() = super.isBackButtonHidden.not()
}
