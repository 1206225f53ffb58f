package com.fenrelor.ui.activity.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.d_2
import com.blankj.utilcode.util.g_2
import com.blankj.utilcode.util.j0_2
import com.fenrelor.R
import com.fenrelor.entities.AppUpdateEntity
import com.fenrelor.ui.activity.base.BaseTitleActivity
import com.fenrelor.ui.viewmodel.AppUpdateViewModel
import com.fenrelor.utils.CommonUtils
import com.fenrelor.view.AgreementClickSpan
import compat.ColorCompat
import databinding.AboutActivityBinding
import views.ViewUtils

class AboutActivity : BaseTitleActivity<AboutActivityBinding, AppUpdateViewModel>(R.string.my_team_about), View.OnClickListener {

    override fun createViewModel(): AppUpdateViewModel = ViewModelProvider(this).get(AppUpdateViewModel::class.java)

    override fun createBinding(): AboutActivityBinding = AboutActivityBinding.inflate(layoutInflater)

    @SuppressLint("SetTextI18n")
    override fun initView(bundle: Bundle?) {
        mBinding.versionTv.text = "${getString(R.string.version)}：${d_2.c()}"
        // A transparent highlight keeps a tapped agreement link from staying tinted.
        mBinding.agreementTv.highlightColor = ColorCompat.getColor(this, R.color.transparent_color)
        // Two bracketed links are joined by plain text. The service agreement span is built with 1
        // and the privacy policy span with 2.
        SpanUtils.m(mBinding.agreementTv)
            .a("《${j0_2.b(R.string.setting_service_agreement)}》").f(AgreementClickSpan(this, 1))
            .a(j0_2.b(R.string.login_user_agreement_and))
            .a("《${j0_2.b(R.string.setting_privacy_policy)}》").f(AgreementClickSpan(this, 2))
            .d()
        g_2.f(mBinding.appUpdateBtn, this)
        // The observer is tied to this activity's lifecycle, so it stops receiving results once
        // the activity is destroyed.
        viewModel.updateLiveData().observe(this, updateObserver)
        // Auto-check is switched off before the explicit check below starts.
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
        // Only request code 1000 with RESULT_OK resumes the update. A cancelled result or any
        // other request code leaves it where it stopped.
        if (requestCode == 1000 &&
            resultCode == Activity.RESULT_OK
        ) {
            viewModel.continueUpdate(this)
        }
    }

    /**
     * The update button is shown only for a non-null entity whose version counts as new. A null
     * entity and a not-new version both show the hint instead.
     */
    @SuppressLint("SetTextI18n")
    private val updateObserver = Observer<AppUpdateEntity?> { appUpdateEntity ->
        if (appUpdateEntity != null) {
            if (CommonUtils.isNewVersion(appUpdateEntity.versionName)) {
                ViewUtils.gone(mBinding.newVersionHintTv)
                ViewUtils.visible(mBinding.appUpdateBtn)
                // The label is the update string, then "v", then the version name. For example,
                // "2.1.0" gives "…v2.1.0".
                mBinding.appUpdateBtn.text = "${getString(R.string.update)}v${appUpdateEntity.versionName}"
            } else {
                ViewUtils.visible(mBinding.newVersionHintTv)
                ViewUtils.gone(mBinding.appUpdateBtn)
            }
        } else {
            ViewUtils.visible(mBinding.newVersionHintTv)
            ViewUtils.gone(mBinding.appUpdateBtn)
        }
    }
}
