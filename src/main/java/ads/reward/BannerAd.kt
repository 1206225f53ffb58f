/*
 * Loads one template banner ad from TTAdSdk into a caller-supplied container and swaps it in once
 * it renders. loadBannerAd checks VIP status and AdRepository, then loadBanner stores the
 * container and activity in the BaseAd fields, builds the slot and passes this object as the
 * listener. The SDK then calls onNativeExpressAdLoad, which registers this object for interaction
 * and dislike events and starts the render; onRenderSuccess places the view. Load errors, an empty
 * result and a dislike choice all clear the container.
 */
package ads.reward

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.db.repo.AdRepository
import app.db.repo.UserVipManager
import app.util.AppUtil
import app.util.LogUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.fenrelor.R
import com.fenrelor.entities.GameListEntity
import com.blankj.utilcode.util.SizeUtils as DensityUtils
import com.blankj.utilcode.util.StringUtils.getString
import com.blankj.utilcode.util.ScreenUtils

class BannerAd : BaseAd(), TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback {
    companion object {
        /**
         * Shared by every BannerAd instance; holds the epoch millis of the latest onAdShow and
         * stays 0 until a banner has been shown.
         */
        var lastShowTime = 0L
    }

    fun loadBannerAd(
        activity: Activity, adContainer: ViewGroup,
        testGame: GameListEntity? = null
    ) {
        if (UserVipManager.isVip().not() && AdRepository.isNeedHomeBanner()) {
            val adId = getString(R.string.csj_banner_ad_id)
            loadBanner(activity, adContainer, adId)
        }
    }


    fun loadBanner(context: Activity, adContainer: ViewGroup, codeId: String) {
        LogUtil.logInfo("CSJBannerAd", "广告id: $codeId")
        // Both fields must be set before the load call, because onError, onRenderSuccess and
        // onSelected read them; a callback reaching an instance that never ran loadBanner would
        // throw on the lateinit read.
        mAdContainer = adContainer
        mActivity = context

        // Width is the app screen width turned into dp, e.g. 1080 px at density 3 gives 360; the
        // height converts a fixed 300 px, so at density 3 it is 100 dp.
        val width = DensityUtils.px2dp(ScreenUtils.getAppScreenWidth().toFloat()).toFloat()
        val height = DensityUtils.px2dp(300f).toFloat()
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(width, height)
            .setNativeAdType(1)
            .setAdCount(1)
            .setAdLoadType(TTAdLoadType.PRELOAD) // 预加载
            .build()

        createAdNative2(context).loadBannerExpressAd(adSlot, this)
    }

    override fun onAdClicked(p0: View?, p1: Int) {
        LogUtil.logInfo("CSJBannerAd", "广告被点击回调 $p0  $p1")
    }

    override fun onAdShow(p0: View?, p1: Int) {
        LogUtil.logInfo("CSJBannerAd", "广告展示回调 $p0  $p1")
        lastShowTime = System.currentTimeMillis()
    }

    override fun onCancel() {
        LogUtil.logInfo("CSJBannerAd", "onCancel")
    }

    override fun onError(p0: Int, p1: String?) {
        LogUtil.logError("CSJBannerAd", "广告请求失败 $p0  $p1")
        AppUtil.onEventKey("bannerError")
        mAdContainer.removeAllViews()
    }

    override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
        // A null or empty list goes through onError with code 0, so the container is cleared as
        // for any failed request.
        if (list == null || list.size == 0) {
            onError(0, "广告请求失败,广告数据为空！")
        } else {
            LogUtil.logInfo("CSJBannerAd", "广告请求成功的回调")
            AppUtil.onEventKey("bannerSuccess")

            // Only the first ad is used, matching the count of one set on the slot.
            val ttNativeExpressAd = list[0]
            ttNativeExpressAd.setExpressInteractionListener(this)
            ttNativeExpressAd.setDislikeCallback(this.mActivity, this)

            ttNativeExpressAd.render()
        }
    }

    /**
     * A render failure only logs, so whatever the container already held stays in place.
     */
    override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
        LogUtil.logError("CSJBannerAd", "onRenderFail $p0  $p1  $p2")
    }

    override fun onRenderSuccess(view: View?, p1: Float, p2: Float) {
        LogUtil.logInfo("CSJBannerAd", "个性化模板渲染成功 $view  $p1  $p2")

        // Clearing first keeps repeated loads from stacking banners; a null view leaves the
        // container empty.
        mAdContainer.removeAllViews()
        if (view != null) {
            mAdContainer.addView(view)
        }
    }

    override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
        LogUtil.logInfo("CSJBannerAd", "onSelected $p0  $p1   $p2")
        mAdContainer.removeAllViews()
    }

    override fun onShow() {
        LogUtil.logInfo("CSJBannerAd", "onShow")
    }
}
