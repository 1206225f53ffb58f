/*
 * Loads a rewarded video through the TTAdNative loader, plays it as soon as it is cached, and
 * passes the ad's callbacks on to the listener held by BaseAd. loadAd sets loading, clears
 * rewardValid, stores the activity and listener, then sends the request. The load, cache and error
 * callbacks each clear loading again. onRewardVideoCached shows the ad and attaches this object as
 * the interaction listener, so playback events come back to the overrides here. Show, close, load
 * and bar-click events reach the listener only when it is a RewardVideoAdListener.
 */
package ads.reward

import android.app.Activity
import android.os.Bundle
import app.callback.DismissListener
import app.callback.RewardVideoAdListener
import app.util.AppUtil
import app.util.LogUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.fenrelor.entities.GameListEntity

/**
 * Callers read isRewardValid after playback. It stays false unless onRewardArrived reports a valid
 * reward for the current load.
 */
class RewardVideoAd : BaseAd(), TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    private var loading = false
    private var rewardValid = false

    /**
     * 奖励是否有效
     */
    fun isRewardValid(): Boolean = rewardValid

    /**
     * 加载广告并播放
     */
    fun loadRewardAd(activity: Activity, entity: GameListEntity? = null, listener: DismissListener? = null) {
        // Hands off to loadAd with the id from getRewardAdId(), so the same in-flight guard
        // applies.
        loadAd(activity, getRewardAdId(), listener)
    }

    override fun onAdClose() {
        LogUtil.logInfo("CSJRewardAd", "广告关闭回调")
        (listener as? RewardVideoAdListener)?.onAdClose()
    }

    /**
     * 广告播放展示实时调用
     */
    override fun onAdShow() {
        AppUtil.onEventKey("jiliAdOpen")
        (listener as? RewardVideoAdListener)?.onAdShow()
        LogUtil.logInfo("CSJRewardAd", "广告的展示回调")
    }

    /**
     * 广告下载bar点击回调
     */
    override fun onAdVideoBarClick() {
        LogUtil.logInfo("CSJRewardAd", "广告下载bar点击回调")
        (listener as? RewardVideoAdListener)?.onAdVideoBarClick()
    }

    override fun onError(code: Int, message: String?) {
        AppUtil.onEventKey("jiliAdError")
        // Clearing loading here lets the next loadAd go through after a failure.
        loading = false
        val info = "激励广告加载失败 $code  $message"
        LogUtil.logError("CSJRewardAd", info)
        (listener as? RewardVideoAdListener)?.onAdClose()
    }

    /**
     * 视频播放完成后奖励验证回调
     */
    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        // Overwrites the false value set by loadAd. If this callback never arrives, the reward
        // stays invalid for this load.
        this.rewardValid = isRewardValid
        LogUtil.logInfo("CSJRewardAd", "onRewardArrived 视频播放完成后奖励验证回调 \$ isRewardValid $rewardType $extraInfo")
    }

    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
        LogUtil.logInfo("CSJRewardAd", " onRewardVerify 视频播放完成后奖励验证回调 $rewardVerify $rewardAmount $rewardName $errorCode $errorMsg")
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        val info = "激励广告加载完成的回调 $ad"
        (listener as? RewardVideoAdListener)?.onRewardVideoAdLoad(ad)
        // loading is cleared here and again in onRewardVideoCached, so whichever callback comes
        // first ends the guard.
        loading = false
    }

    override fun onRewardVideoCached() {
    }

    /**
     * 缓存完成后直接播放
     */
    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        loading = false
        // Playback starts in the activity saved by loadAd.
        ad?.showRewardVideoAd(mActivity)
        // Playback events such as onAdShow, onAdClose and onRewardArrived only reach this class
        // once this listener is set.
        ad?.setRewardAdInteractionListener(this)
    }

    override fun onSkippedVideo() {
        LogUtil.logInfo("CSJRewardAd", "跳过视频播放回调")
    }

    /**
     * 视频播放完成回调
     */
    override fun onVideoComplete() {
        LogUtil.logInfo("CSJRewardAd", "视频播放完成回调")
        AppUtil.onEventKey("jiliAdSuccess")
        // Unlike the other callbacks, this calls onDismiss on any DismissListener, not only a
        // RewardVideoAdListener.
        listener?.onDismiss()
    }

    override fun onVideoError() {
        LogUtil.logError("CSJRewardAd", "播放错误")
    }

    /**
     * 加载广告
     */
    fun loadAd(activity: Activity, codeId: String, listener: DismissListener?) {
        LogUtil.logInfo("CSJRewardAd", "广告id: $codeId")
        // A second call while a request is in flight returns here, so it keeps the earlier
        // activity and listener. The id above is logged anyway.
        if (loading) {
            return
        }
        loading = true
        // Resets the reward before each new request, so an old result can't carry over.
        rewardValid = false
        mActivity = activity
        this.listener = listener
        val slot = AdSlot.Builder()
            .setCodeId(codeId)
            .setOrientation(1)
            .build()
        val ad = createAdNative2(activity)
        // This object is passed as the load listener, so the outcome arrives at onError,
        // onRewardVideoAdLoad or onRewardVideoCached.
        ad.loadRewardVideoAd(slot, this)
    }

    companion object {}
}
