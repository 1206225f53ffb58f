/*
 * Loads a full-screen video ad for non-VIP users, shows it once its media is cached, and notifies
 * a DismissListener when the video finishes. loadInterstitial stores the activity and listener on
 * the BaseAd fields and requests the ad with this object as the load listener. The
 * onFullScreenVideoCached overload that receives the ad shows it on mActivity and registers this
 * object for playback events. Load results send analytics keys, and only onVideoComplete reaches
 * the listener.
 */
package ads.reward

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.fenrelor.R
import com.fenrelor.entities.GameListEntity
import app.db.repo.UserVipManager
import app.util.AppUtil
import app.util.LogUtil
import com.blankj.utilcode.util.StringUtils.getString
import app.callback.DismissListener

class InterstitialAd2 : BaseAd(), TTAdNative.FullScreenVideoAdListener,
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    companion object {}

    fun loadInterstitialAd(
        activity: Activity,
        testGame: GameListEntity?,
        listener: DismissListener?
    ) {
        // For VIP users nothing loads, so the listener passed in is never called.
        if (UserVipManager.isVip().not()) {
            val adId = getString(R.string.csj_plaque_ad_id)
            loadInterstitial(activity, adId, listener)
        }
    }

    /**
     * 插屏广告
     */
    fun loadInterstitial(context: Activity, codeId: String, listener: DismissListener?) {
        LogUtil.logInfo("CSJInterstitialAd", "广告id: $codeId")
        // The cached callback shows the ad on mActivity, so it must be assigned here before the
        // load starts.
        mActivity = context
        this.listener = listener

        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(500f, 500f)
            .setSupportDeepLink(true)
            .setOrientation(1)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()

        createAdNative2(context).loadFullScreenVideoAd(adSlot,this)
    }

    override fun onAdClose() {
        LogUtil.logInfo("CSJInterstitialAd", "广告关闭回调")
    }

    override fun onAdShow() {
        LogUtil.logInfo("CSJInterstitialAd", "广告的展示回调")
    }

    override fun onAdVideoBarClick() {
        LogUtil.logInfo("CSJInterstitialAd", "广告下载bar点击回调")
    }

    /**
     * Failure only logs and sends an event key; the listener is not told.
     */
    override fun onError(code: Int, msg: String?) {
        LogUtil.logError("CSJInterstitialAd", "广告请求失败回调  $code  $msg")
        AppUtil.onEventKey("fullAdError")
    }

    /**
     * Loading alone shows nothing; display waits for the cached callback that carries the ad.
     */
    override fun onFullScreenVideoAdLoad(p0: TTFullScreenVideoAd?) {
        LogUtil.logInfo("CSJInterstitialAd", "广告加载完成的回调  $p0 ")
        AppUtil.onEventKey("fullAdSuccess")
    }

    override fun onFullScreenVideoCached() {
        LogUtil.logInfo("CSJInterstitialAd", "广告视频/图片加载完成的回调  ")
    }

    override fun onSkippedVideo() {
        LogUtil.logInfo("CSJInterstitialAd", "跳过视频播放回调")
    }

    /**
     * Skipping or closing the ad does not reach onDismiss; only a finished video does.
     */
    override fun onVideoComplete() {
        LogUtil.logInfo("CSJInterstitialAd", "视频播放完成回调")
        listener?.onDismiss()
    }
    /**
     * A null ad means nothing is shown and the listener is never called.
     */
    override fun onFullScreenVideoCached(p0: TTFullScreenVideoAd?) {
        LogUtil.logInfo("CSJInterstitialAd", "广告视频/图片加载完成的回调  $p0 ")
        // 在获取到广告后展示
        p0?.showFullScreenVideoAd(mActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
        p0?.setFullScreenVideoAdInteractionListener(this)
    }


}
