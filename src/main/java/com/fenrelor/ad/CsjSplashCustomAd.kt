/*
 * Loads and shows a custom splash ad for the mediation SDK. load fetches a BabyHomeEntity and
 * reports load success on every path. When openBaobeihuijia is 1 it keeps the entity and passes
 * the child info's ecpm as the price. showAd then renders that entity's HTML in a WebView. After
 * the page finishes, a ValueAnimator countdown drains a progress bar and calls callSplashAdSkip
 * when time runs out or the skip area is tapped.
 */
package com.fenrelor.ad

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ui.ViewUtils

import com.blankj.utilcode.util.k0_2
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.fenrelor.entities.BabyHomeEntity

import http.ApiClient

import callback.RequestCallback

import databinding.LayoutSplashCustomAdBinding

import log.Logger

class CsjSplashCustomAd : MediationCustomSplashLoader() {
    /**
     * Countdown animator created in the page-finished callback; kept so the skip tap and onDestroy
     * can cancel it.
     */
    private var mAnimator: ValueAnimator? = null
    /**
     * Tick counter for downTime; showAd resets it to 0 on each show.
     */
    private var mDownTime = 0
    /**
     * Set only when the response enables the ad; showAd draws nothing while it is null.
     */
    private var mBabyHomeEntity: BabyHomeEntity? = null

    /** 当前，是否为广告详情页面( 此页面，不允许进行广告跳过逻辑 ) */
    private var isAdDetail: Boolean = false

    override fun load(context: Context?, adSlot: AdSlot?, serviceConfig: MediationCustomServiceConfig?) {
        Logger.debug("自定义广告开屏-load- $adSlot -- $serviceConfig")
        ApiClient.getInstance().requestBabyHome().execute(object : RequestCallback<BabyHomeEntity> {
            override fun onSuccess(data: BabyHomeEntity?) {
                val info = data
                if (info != null) {
                    // Any value other than 1, including null, means no ad, so success is reported
                    // without a price.
                    if ((info.openBaobeihuijia == null) || (info.openBaobeihuijia != 1)) {
                        Logger.debug("自定义广告开屏-不需要展示广告: ${info.openBaobeihuijia}")
                        callLoadSuccess()
                    } else {
                        mBabyHomeEntity = info
                        Logger.debug("自定义广告开屏-展示广告, ecpm: ${mBabyHomeEntity?.baobeihuijiaChildInfo?.ecpm}")
                        // Missing child info or ecpm bids 0.0.
                        callLoadSuccess(mBabyHomeEntity?.baobeihuijiaChildInfo?.ecpm ?: 0.0)
                    }
                } else {
                    callLoadSuccess()
                }
            }

            override fun onFailure(code: Int, message: String?) {
                Logger.error("自定义广告开屏请求失败，$code，$message")
                // A request failure still reports load success rather than a load failure.
                callLoadSuccess()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug("自定义广告开屏-onDestroy")
        // Stops the countdown so no skip callback fires after destroy.
        mAnimator?.cancel()
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        Logger.debug("自定义广告开屏-isReadyCondition")
        return super.isReadyCondition()
    }

    override fun showAd(container: ViewGroup?) {
        Logger.debug("自定义广告开屏-showAd- $container, ${container?.context is Activity},${container?.childCount}")
        mDownTime = 0
        if (container != null && mBabyHomeEntity != null) {
            // Clears the container before the binding inflates the layout and attaches it there.
            container.removeAllViews()
            val binding = LayoutSplashCustomAdBinding.inflate(LayoutInflater.from(container.context), container, true)
            // The HTML comes from the child info, not the top-level htmlStr; a null value loads an
            // empty page.
            binding.webView.loadDataWithBaseURL(
                null,
                mBabyHomeEntity?.baobeihuijiaChildInfo?.htmlStr ?: "",
                "text/html",
                "utf-8",
                null
            )
            binding.downTimeFl.setOnClickListener {
                mAnimator?.cancel()
                // Cancels first so the animator cannot report a second skip.
                callSplashAdSkip()
            }
            binding.webView.setPageFinished {
                // If the skip area is already visible, an earlier page has finished, so this is a
                // page opened inside the ad: no new countdown starts and the running one stops
                // skipping.
                isAdDetail = binding.downTimeFl.visibility == View.VISIBLE
                ViewUtils.show(binding.downTimeFl)
                // Null seconds default to 5, giving a disTime of 5000 ms.
                val disTime = (mBabyHomeEntity?.baobeihuijiaSec ?: 5) * 1000L

                if (!isAdDetail) {
                    mAnimator = ValueAnimator.ofInt(0, 100)
                    mAnimator?.duration = disTime
                    mAnimator?.addUpdateListener { animation ->
                        val other = 100 - (animation.animatedValue as Int)
                        val currentPlayTime = mAnimator?.currentPlayTime ?: 0L
                        // The bar runs from 100 down to 0. With 5000 ms, at 2500 ms the value is
                        // about 50, so progress is 50. It is written only when it changes.
                        if (other != binding.progressBar.progress) {
                            binding.progressBar.progress = other
                        }
                        // Skips once play time reaches the full duration, unless a page inside the
                        // ad has since been opened.
                        if (currentPlayTime >= disTime && !isAdDetail) {
                            Logger.debug("自定义广告开屏-倒计时结束")
                            callSplashAdSkip()
                        }
                    }
                    mAnimator?.start()
                }
            }
        }
    }

    /**
     * Per-second text countdown: each delayed post adds 1 to mDownTime and shows the seconds left.
     * With a duration of 3, the text goes 2s, 1s, 0s and the third tick calls callSplashAdSkip;
     * container is never read.
     */
    private fun downTime(tv: TextView, duration: Int, container: ViewGroup) {
        k0_2.c().postDelayed(
            {
                mDownTime += 1
                tv.text = "${duration - mDownTime}s后跳过"
                if (mDownTime < duration) {
                    downTime(tv, duration, container)
                } else {
                    Logger.debug("自定义广告开屏,计时结束进入主页")
                    callSplashAdSkip()
                }
            },
            1000
        )
    }
}
