/*
 * Acts as the entry screen and gates the app on a stored user-agreement flag. If the flag is not
 * set, a dialog asks for consent: accepting stores the flag and opens MainActivity, while
 * declining closes the screen. If the flag is already set, a splash ad is loaded into the
 * container instead. The screen is drawn full screen with transparent status and navigation bars.
 */
package com.fenrelor.ui.activity

import android.app.Activity
import android.widget.FrameLayout
import ads.reward.SplashAd
import app.login.ResultCallback
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.dialog.UserAgreementDialog
import com.fenrelor.ui.activity.base.BaseActivity

class SplashActivity : BaseActivity() {
    companion object {
        /**
         * Finishing the given activity right after starting MainActivity keeps the splash screen
         * out of the back stack.
         */
        fun openMainAndFinish(activity: Activity) {
            MainActivity.start(activity)
            activity.finish()
        }
        /**
         * jumpToMain does exactly the same as openMainAndFinish.
         */
        fun jumpToMain(activity: Activity) = openMainAndFinish(activity)
    }
    private lateinit var containerLayout:FrameLayout
    override fun initAfterViews() {
        containerLayout=findViewById(R.id.splash_container_fl)
        checkUserAgreement()
    }
    private fun checkUserAgreement(){
        // The flag is written only after the dialog returns true, so every launch before
        // acceptance shows the dialog again.
        if (!KvStore.instance.getBoolean("userAgreementPrivacy")){
            showUserAgreementDialog()
        }else{
            SplashAd().loadSplashAd2(this,containerLayout)
        }
    }
    private fun showUserAgreementDialog(){
        UserAgreementDialog.factory.create(this).setClickListener(object : ResultCallback { override fun onResult(it: Boolean) {
            if (it){
                KvStore.instance.put("userAgreementPrivacy",true)
                // On the launch where consent is first given, the app goes straight to the main
                // screen and skips the splash ad.
                openMainAndFinish(this@SplashActivity)
            }else{
                // Declining stores nothing, so the dialog appears again on the next launch.
                finish()
            }
        }}).showDialog()
    }

    override val isFullScreen: Boolean get() {
        return true
    }

    override val navigationBarColor: Int get() {
        return R.color.transparent_color
    }

    override val isFitsSystemWindows: Boolean get() {
        return false
    }

    override fun getPageTitle(): String {
        return ""
    }

    override val statusBarColor: Int get() {
        return R.color.transparent_color
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }
}
