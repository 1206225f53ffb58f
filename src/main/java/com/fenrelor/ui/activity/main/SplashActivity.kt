/*
 * Acts as the launch screen, gated by the boolean preference "userAgreementPrivacy". If the
 * preference is already set, the overlay is hidden and the ad SDK is initialized with showAd
 * false, so on success a splash ad is shown over the window's decor view. Otherwise the agreement
 * dialog appears. Accepting saves the flag and starts SDK init 700 ms later with showAd true,
 * which on success goes straight to MainActivity. Declining closes the activity, and any SDK
 * failure opens MainActivity.
 */
package com.fenrelor.ui.activity.main

import ad.AdManager
import ad.AdSdkHelper
import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.fenrelor.dialog.UserAgreementDialog
import com.fenrelor.utils.CacheUtil
import databinding.ActivitySplashBinding
import reward.RewardPointRepository
import view.ViewUtils

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding

    companion object {
        /**
         * Finishing the given activity keeps the splash screen out of the back stack.
         */
        fun start(activity: Activity) {
            MainActivity.start(activity)
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val userAgreementPrivacy =
            SPUtils.getInstance().getBoolean("userAgreementPrivacy")
        if (userAgreementPrivacy) {
            ViewUtils.hide(binding.markView)
            loadSplashAd(false)
        } else {
            showUserAgreement()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val userAgreementPrivacy =
            SPUtils.getInstance().getBoolean("userAgreementPrivacy")
        // If the user declined, loadSplashAd never ran, so ads are released only when the flag is
        // set.
        if (userAgreementPrivacy) {
            AdManager.get().release()
        }
    }

    private fun loadSplashAd(showAd: Boolean) {
        // Resets the reward state before every SDK init, on both the returning-user path and the
        // newly-accepted path.
        CacheUtil.put("rewardShow", false)
        RewardPointRepository.reset()
        AdSdkHelper.get().init(AdSdkCallback(showAd, this))
    }

    private fun showUserAgreement() {
        UserAgreementDialog.create(this).bind(object : UserAgreementDialog.Callback {
            override fun onResult(isAgree: Boolean) {
                if (isAgree) {
                    ViewUtils.hide(binding.markView)
                    // The flag is saved before the delayed init, so onDestroy releases ads even if
                    // the activity ends during the 700 ms wait.
                    SPUtils.getInstance().put("userAgreementPrivacy", true)
                    ThreadUtils.getMainHandler().postDelayed({
                        loadSplashAd(true)
                    }, 700)
                } else {
                    finish()
                }
            }
        }).build()
    }

    private class AdSdkCallback(
        private val showAd: Boolean,
        private val activity: SplashActivity
    ) : TTAdSdk.Callback {
        override fun success() {
            // When showAd is true, no ad is shown here. When it is false, the decor view is cast
            // to FrameLayout, which throws ClassCastException if it is any other type.
            if (showAd) {
                start(activity)
            } else {
                AdManager.get().show(activity, activity.window.decorView as FrameLayout)
            }
        }

        override fun fail(code: Int, msg: String?) {
            // Any failure code skips the ad and opens MainActivity.
            start(activity)
        }
    }


}
