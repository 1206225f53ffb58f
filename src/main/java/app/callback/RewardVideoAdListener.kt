package app.callback

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * 激励视频广告关闭的监听的接口
 *
 */
interface RewardVideoAdListener : DismissListener {

    /**
     * 激励视频加载成功的监听
     */
    fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {

    }

    /**
     * 广告显示
     */
    fun onAdShow() {

    }

    /**
     * 广告点击
     */
    fun onAdVideoBarClick() {

    }

    /**
     * 广告关闭
     */
    fun onAdClose() {

    }
}
