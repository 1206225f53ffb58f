/*
 * Sets up Umeng analytics and push. preInit registers the push agent and pre-initialises the
 * common SDK, using the app key, push secret and channel. init performs full initialisation, turns
 * on automatic page collection, and installs this package's message and click handlers on the push
 * agent. It then registers for a device token. The five vendor push channels are registered only
 * in the main process. After a successful registration, PushRegisterCallback stores the device
 * token in KvStore.
 */
package app.push

import android.content.Context
import app.util.AppUtil
import app.util.KvStore
import app.util.LogUtil
import com.fenrelor.R
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

object UmengHelper {
    /**
     * Used by the nested PushRegisterCallback for its failure log.
     */
    val TAG = "UMengHelper"

    fun init(context: Context) {
        val appKey = context.resources.getString(R.string.umeng_app_key)
        val umengPushSecret = context.resources.getString(R.string.umeng_push_secret)
        // The channel comes from AppUtil.getChannel, which falls back to "google" when
        // ChannelReaderUtil returns null.
        UMConfigure.init(
            context, appKey, AppUtil.getChannel(), UMConfigure.DEVICE_TYPE_PHONE,
            umengPushSecret
        )
        UMConfigure.setLogEnabled(false)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        //初始化推送
        val mPushAgent = PushAgent.getInstance(context)
        //使用应用包名作为资源包名
        mPushAgent.resourcePackageName = context.packageName
        //处理通知消息的开发者回调
        mPushAgent.messageHandler = UmengMessageHandler2()
        //处理通知的点击事件
        mPushAgent.notificationClickHandler = NotificationClickHandler()
        mPushAgent.displayNotificationNumber = 0
        //注册推送服务
        mPushAgent.register(PushRegisterCallback())

        //厂商通道只在主进程注册
        if (UMUtils.isMainProgress(context)) {
            registerVendorPush(context)
        }
    }

    fun preInit(context: Context) {
        val appKey = context.resources.getString(R.string.umeng_app_key)
        val umengPushSecret = context.resources.getString(R.string.umeng_push_secret)
        // Reads the same app key and channel as init, so both stages run with one configuration.
        PushAgent.setup(context, appKey, umengPushSecret)
        UMConfigure.preInit(context, appKey, AppUtil.getChannel())
    }

    /**
     * All credentials are resolved through AppUtil.getString2, which reads resources from the
     * MainApplication instance rather than the context passed in. HuaWeiRegister and VivoRegister
     * take no credentials here, and HuaWeiRegister receives the application context.
     */
    fun registerVendorPush(context: Context) {
        val xiaoMiAppId = AppUtil.getString2(R.string.push_xiao_mi_app_id)
        val xiaoMiAppKey = AppUtil.getString2(R.string.push_xiao_mi_app_key)
        MiPushRegistar.register(context, xiaoMiAppId, xiaoMiAppKey)
        HuaWeiRegister.register(context.applicationContext)
        val oppoAppKey = AppUtil.getString2(R.string.push_oppo_app_key)
        val oppoAppSecret = AppUtil.getString2(R.string.push_oppo_app_secret)
        OppoRegister.register(context, oppoAppKey, oppoAppSecret)
        VivoRegister.register(context)
        val meiZuAppId = AppUtil.getString2(R.string.push_mei_zu_app_id)
        val meiZuAppKey = AppUtil.getString2(R.string.push_mei_zu_app_key)
        MeizuRegister.register(context, meiZuAppId, meiZuAppKey)
    }

    /**
     * Receives the outcome of mPushAgent.register in init.
     */
    class PushRegisterCallback : UPushRegisterCallback {
        override fun onSuccess(deviceToken: String) {
            // 注册推送服务 成功
            val success = KvStore.put("deviceToke", deviceToken)
            val message = "友盟推送 deviceToken --> $deviceToken  是否成功 $success"
        }

        /**
         * A failure is only logged; nothing here retries the registration.
         */
        override fun onFailure(errCode: String, errDesc: String) {
            // 注册推送服务 失败
            LogUtil.logError(
                TAG,
                "友盟推送 u-push register failure：--> code:$errCode,desc:$errDesc"
            )
        }
    }


}
