/*
 * Shows the app version and the service-agreement and privacy-policy links, and lets the user
 * check for and install an app update. initView fills the static text, subscribes updateObserver
 * to the view model's update data, and then asks for a check. The observer shows an update button
 * when a newer version arrives and otherwise shows the hint view. Tapping the button starts the
 * update, and a matching OK activity result hands control back to the view model through
 * continueUpdate.
 */
package com.fenrelor.ui.activity.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat as ColorCompat
import app.media.hide
import app.media.show
import app.ui.span.WebLinkSpan as AgreementClickSpan
import app.util.AppUpdateUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.fenrelor.R
import com.fenrelor.entities.AppUpdateEntity
import com.fenrelor.ui.activity.base.BaseTitleActivity
import com.fenrelor.ui.viewmodel.AppUpdateViewModel
import com.fenrelor.databinding.ActivityAboutBinding as AboutActivityBinding

class AboutActivity : BaseTitleActivity<AboutActivityBinding, AppUpdateViewModel>(R.string.my_team_about), View.OnClickListener {

    override fun createViewModel(): AppUpdateViewModel = ViewModelProvider(this).get(AppUpdateViewModel::class.java)

    override fun createBinding(): AboutActivityBinding = AboutActivityBinding.inflate(layoutInflater)

    @SuppressLint("SetTextI18n")
    override fun initView(bundle: Bundle?) {
        mBinding.versionTv.text = "${getString(R.string.version)}：${AppUtils.getAppVersionName()}"
        // A transparent highlight colour stops the tapped agreement spans from flashing a coloured
        // background.
        mBinding.agreementTv.highlightColor = ColorCompat.getColor(this, R.color.transparent_color)
        // Builds the text as service agreement, the "and" string, then privacy policy, with each
        // name in 《》. Each name gets its own click span, created with 1 and 2 respectively.
        SpanUtils.with(mBinding.agreementTv)
            .append("《${StringUtils.getString(R.string.setting_service_agreement)}》").setClickSpan(AgreementClickSpan(this, 1))
            .append(StringUtils.getString(R.string.login_user_agreement_and))
            .append("《${StringUtils.getString(R.string.setting_privacy_policy)}》").setClickSpan(AgreementClickSpan(this, 2))
            .create()
        // Debouncing stops a burst of taps from calling startUpdate more than once.
        ClickUtils.applySingleDebouncing(mBinding.appUpdateBtn, this)
        // The observer is registered before checkUpdate runs, so the result of this check reaches
        // updateObserver.
        viewModel.updateLiveData().observe(this, updateObserver)
        AppUpdateViewModel.setAutoCheck(false)
        viewModel.checkUpdate(this, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.app_update_btn -> viewModel.startUpdate(this)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 with RESULT_OK resumes the update; any other result is passed to
        // super and otherwise ignored.
        if (requestCode == 1000 &&
            resultCode == Activity.RESULT_OK
        ) {
            viewModel.continueUpdate(this)
        }
    }

    @SuppressLint("SetTextI18n")
    private val updateObserver = Observer<AppUpdateEntity?> { appUpdateEntity ->
        if (appUpdateEntity != null) {
            // For a newer version such as "2.1.0", the button text becomes the update string
            // followed by "v2.1.0". A version that is not newer, or null data, shows the hint and
            // hides the button.
            if (AppUpdateUtil.isNewerVersion(appUpdateEntity.versionName)) {
                mBinding.newVersionHintTv.hide()
                mBinding.appUpdateBtn.show()
                mBinding.appUpdateBtn.text = "${getString(R.string.update)}v${appUpdateEntity.versionName}"
            } else {
                mBinding.newVersionHintTv.show()
                mBinding.appUpdateBtn.hide()
            }
        } else {
            mBinding.newVersionHintTv.show()
            mBinding.appUpdateBtn.hide()
        }
    }
}
