/*
 * Sets up the process-wide application object: it stores itself as the companion singleton,
 * registers an activity lifecycle tracker and starts MMKV with its native library loaded through
 * ReLinker. Third-party SDKs for location, sharing, analytics, ads, remote config and network
 * speed start from onCreate only when the stored privacy-agreement flag is true. Otherwise initSdk
 * has to be called later from elsewhere. In onCreate, initMmkv always runs before that flag is
 * read from KvStore.
 */
package com.fenrelor.app

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.amap.api.location.AMapLocationClient
import com.getkeepsafe.relinker.ReLinker
import ads.reward.BaseAd
import app.db.repo.AdRepository
import app.lifecycle.ActivityLifecycleTracker
import app.net.OssHelper
import app.push.UmengHelper
import app.share.QqShare
import app.share.WeChatShare
import app.util.KvStore
import app.util.LogUtil
import app.util.NetSpeedMonitor
import com.tencent.mmkv.MMKV

class MainApplication : Application() {

    lateinit var activityLifeManager: ActivityLifecycleTracker

    override fun onCreate() {
        super.onCreate()
        // Set first so the companion instance is available to everything created later in
        // onCreate; reading it before this line runs throws UninitializedPropertyAccessException.
        instance = this

        // 注册Activity生命周期回调监听
        activityLifeManager = ActivityLifecycleTracker()
        registerActivityLifecycleCallbacks(activityLifeManager)

        LogUtil.logInfo("MainApplication", "进程 pid-->" + android.os.Process.myPid())
        initMmkv()
        val agree = KvStore.getBoolean("userAgreementPrivacy")
        LogUtil.logInfo("MainApplication", "是否同意授权-->$agree")
        if (agree) {
            initSdk()
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the rest of startup.
        MultiDex.install(base)
    }

    fun initSdk() {
        // Both privacy flags are passed as shown and agreed because, from onCreate, this method is
        // reached only after the agreement flag is true.
        AMapLocationClient.updatePrivacyShow(this,true,true);
        AMapLocationClient.updatePrivacyAgree(this,true);
        AdRepository.initDefaultEntity()
        QqShare.init()
        WeChatShare.register2()
        // 初始化 移动统计SDK
        UmengHelper.init(this)

        // 获取配置
        OssHelper.instance.fetchConfig()

        BaseAd.initSdk(this)

        NetSpeedMonitor.getUploadSpeed()
        NetSpeedMonitor.getDownloadSpeed()

        LogUtil.logInfo("MainApplication", "初始化sdk成功")
    }

    fun initMmkv() {
        // 初始化MMKV，native库通过ReLinker加载
        MMKV.initialize(this) { s: String ->
            ReLinker.loadLibrary(this, s)
        }
        // 预初始化 移动统计SDK
        UmengHelper.preInit(this)
    }

    companion object {
        @get:JvmName("instance")
        lateinit var instance: MainApplication
            private set

        @JvmStatic
        fun getInstance(): MainApplication = instance
    }
}
