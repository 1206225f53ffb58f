package ads.reward

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.db.repo.AdRepository
import app.db.repo.UserVipManager
import app.util.AppUtil
import app.util.LogUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.fenrelor.R
import com.fenrelor.ui.activity.SplashActivity
import com.blankj.utilcode.util.SizeUtils as DensityUtils
import com.blankj.utilcode.util.ScreenUtils

/**
 * 开屏广告
 */
class SplashAd : BaseAd(), TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    companion object {}

    fun loadSplashAd2(activity: Activity, adContainer: ViewGroup) {
        // VIP users, or those with the open ad disabled, go straight to the main screen and no ad
        // loads.
        if (UserVipManager.isVip() || AdRepository.isNeedOpenAd().not()) {
            SplashActivity.openMainAndFinish(activity)
        } else {
            // Reset per load so the first failure of this load is still reported.
            errorCount = 0

            val adId = if (isDebug()) getAdIds()[0] else AppUtil
                .getString2(R.string.csj_open_ad_id)
            loadSplash(activity, adContainer, AppUtil.getString2(R.string.csj_open_ad_id))
        }
    }


    /**
     * 开屏广告
     */
    private fun loadSplash(activity: Activity, adContainer: ViewGroup, codeId: String) {
        LogUtil.logInfo("CSJOpenAd", "广告id: $codeId")
        this.mActivity = activity
        this.mAdContainer = adContainer

        // Despite the names, height holds the screen width and width holds the screen height. The
        // slot receives them in width, height order.
        val height = ScreenUtils.getScreenWidth()
        val width = ScreenUtils.getScreenHeight()
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(
                DensityUtils.px2dp(height.toFloat())
                    .toFloat(), DensityUtils.px2dp(width.toFloat()).toFloat()
            )
            .setImageAcceptedSize(height, width)
            .setAdLoadType(TTAdLoadType.PRELOAD) // 预加载
            .build()
        // The log labels follow that swap, so "width" prints the screen width.
        LogUtil
            .logInfo(
                "CSJOpenAd",
                "width= $height height=$width widthdp=${DensityUtils.px2dp(height.toFloat())}  heightdp=${
                    DensityUtils.px2dp(width.toFloat())
                }"
            )
        // 加载开屏广告

        createAdNative2(activity).loadSplashAd(adSlot, this)
    }

    override fun onAdClicked(p0: View?, p1: Int) {
        LogUtil.logInfo("CSJOpenAd", " 广告点击回调 $p0  $p1")
        // A click leaves the splash at once.
        SplashActivity.openMainAndFinish(mActivity)
    }

    override fun onAdShow(p0: View?, p1: Int) {
        LogUtil.logInfo("CSJOpenAd", " 广告展示回调 $p0  $p1")
        AppUtil.onEventKey("openAdSuccess")
    }

    override fun onAdSkip() {
        LogUtil.logInfo("CSJOpenAd", " 广告跳过回调")
        SplashActivity.openMainAndFinish(mActivity)
    }

    override fun onAdTimeOver() {
        LogUtil.logInfo("CSJOpenAd", " 广告倒计时结束回调")
        SplashActivity.openMainAndFinish(mActivity)
    }

    override fun onError(p0: Int, p1: String?) {
        LogUtil.logError("CSJOpenAd", "开屏广告加载失败 $p0  $p1")
        // Only the first error logs the event and jumps to main. Later errors just log, so one
        // load cannot cause a repeat jump from here.
        errorCount ++
        if(errorCount == 1){
            AppUtil.onEventKey("openAdError")
            SplashActivity.openMainAndFinish(mActivity)
        }
    }

    override fun onSplashAdLoad(ad: TTSplashAd?) {
        LogUtil.logInfo("CSJOpenAd", " 开屏广告加载成功  $ad")
        // A null ad goes straight to main so the splash never stalls. The container is cleared
        // before the ad view is added.
        if (ad != null) {
            ad.setSplashInteractionListener(this)
            mAdContainer.removeAllViews()
            //把开屏广告View添加到容器中
            mAdContainer.addView(ad.splashView)
        } else {
            SplashActivity.openMainAndFinish(mActivity)
        }
    }

    override fun onTimeout() {
        LogUtil.logError("CSJOpenAd", " 开屏广告加载超时")
        // A load timeout also leaves for main without showing an ad.
        SplashActivity.openMainAndFinish(mActivity)
    }
}
