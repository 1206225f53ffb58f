/*
 * Holds the shared SDK setup and the per-instance state for the ad classes. The companion initSdk
 * configures TTAdSdk with an app id chosen by debugMode, then starts it and logs the result
 * through SdkInitCallback. Subclasses set mAdContainer, mActivity and listener before loading and
 * read them back in SDK callbacks. createAdNative2 gives them a fresh TTAdNative for each load.
 */
package ads.reward

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.util.AppUtil
import app.util.LogUtil
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAdSdk.getAdManager
import com.fenrelor.R
import app.callback.DismissListener

open class BaseAd {
    companion object {

        /**
         * Lives in the companion, so this one flag switches the app id in initSdk and the reward
         * id in getRewardAdId for every instance.
         */
        var debugMode = false
        fun isDebug() = debugMode
        fun initSdk(context: Context) {
            val appId = if (isDebug()) {
                "YOUR_CSJ_APP_ID"
            } else {
                AppUtil.getString2(R.string.csj_app_id)
            }

            TTAdSdk.init(
                context,
                TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true)
                    .useMediation(true)
                    .appName(AppUtil.getString2(R.string.app_name))
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .debug(false)
                    .directDownloadNetworkType(4).supportMultiProcess(true).build()
            )
            // 启动SDK，并监听结果返回
            TTAdSdk.start(SdkInitCallback())
        }
    }
    /**
     * 广告列表
     */
    fun getAdIds(): List<String> {
        return listOf(
            "YOUR_CSJ_OPEN_AD_ID",
            "YOUR_CSJ_OPEN_AD_ID",
            "YOUR_CSJ_OPEN_AD_ID",
        )
    }

    /**
     * Success and failure are only logged; no state records the outcome, so nothing here can tell
     * later whether the SDK started.
     */
    private class SdkInitCallback : TTAdSdk.Callback {
        // SDK初始化成功的回调
        override fun success() {
            LogUtil.logInfo("BaseAd","广告初始成功")
        }

        // SDK初始化失败的回调
        override fun fail(p0: Int, p1: String?) {
            LogUtil.logError("BaseAd","广告初始化失败："+p0+"，"+p1)
        }
    }
    fun getRewardAdId(): String {
        return if (debugMode) "YOUR_CSJ_REWARD_AD_ID" else AppUtil.getString2(R.string.csj_reward_ad_id)
    }

    /**
     * Reading this field or mActivity before a subclass load method assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdContainer: ViewGroup

    var errorCount = 0

    lateinit var mActivity: Activity

    /**
     * Set either by bindListener or directly by a subclass load method; a later assignment
     * replaces the earlier one.
     */
    var listener: DismissListener? = null

    fun createAdNative2(context: Context): TTAdNative {
        val ttAdNative: TTAdNative = getAdManager().createAdNative(context)
        return ttAdNative
    }

    fun bindListener(listener: DismissListener) {
        this.listener = listener
    }
}
