package app.share

import android.content.Intent
import android.graphics.BitmapFactory
import app.util.AppUtil
import app.util.BitmapUtils
import app.util.SdkVersion
import app.utils.file.FileUtil
import com.fenrelor.R
import com.fenrelor.app.MainApplication
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.blankj.utilcode.util.StringUtils
import org.json.JSONObject

object WeChatShare {
    /**
     * register2() must run before any other member, including api2, or the lateinit access throws.
     */
    private lateinit var mIWXAPI: IWXAPI

    fun register2() {
        mIWXAPI = WXAPIFactory.createWXAPI(
            MainApplication.getInstance(),
            AppUtil.getString(R.string.we_chat_app_id),
            true
        )
        mIWXAPI.registerApp(AppUtil.getString(R.string.we_chat_app_id))
    }

    fun openCustomerService() {
        val api = mIWXAPI
        // Below this reported support level the request is never sent and the call returns without
        // notice.
        if (api.wxAppSupportAPI >= 671090490) {
            val req = WXOpenCustomerServiceChat.Req()
            // 企业ID
            req.corpId = StringUtils.getString(R.string.we_chat_corp_id)
            // 客服URL
            req.url = StringUtils.getString(R.string.we_chat_corp_url)
            api.sendReq(req)
        }
    }

    fun isApiSupported(): Boolean {
        return mIWXAPI.wxAppSupportAPI >= 654314752
    }

    val api2: IWXAPI
        get() = mIWXAPI

    /**
     * scene true sends to the timeline; false, the callers' default, sends to a chat session.
     */
    private fun sendMessage(message: WXMediaMessage, scene: Boolean) {
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()//transaction字段用于唯一标识一个请求
        req.message = message
        req.scene = if (scene) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession //发送到朋友圈OR会话
        //调用api接口发送数据到微信
        mIWXAPI.sendReq(req)
    }

    fun shareMusic(audioUrl: String, scene: Boolean = false) {
        val webpage = WXMusicObject()
        webpage.musicUrl = audioUrl
        val msg = WXMediaMessage()
        msg.mediaObject = webpage
        msg.title = AppUtil.getString(R.string.share_audio_title)
        msg.description = AppUtil.getString(R.string.share_audio_des)
        // The thumbnail always comes from a fixed app icon, never from the audio.
        val bmp = BitmapFactory.decodeResource(AppUtil.getResources(), R.mipmap.ic_tool_video_to_mp3)
        msg.thumbData = BitmapUtils.toThumbData(bmp)
        sendMessage(msg, scene)
    }


    fun shareImage(imgPath: String, scene: Boolean = false) {
        var imgPath = imgPath
        // From Android N, the plain path is swapped for a content URI that WeChat is granted read
        // access to; if no URI is found, nothing is shared.
        if (isApiSupported() && SdkVersion.isAtLeastN()) {
            val imgUri =
                FileUtil.getFileUri(imgPath) ?: return
            MainApplication.getInstance()
                .grantUriPermission("com.tencent.mm", imgUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            imgPath = imgUri.toString()
        }
        val imgObj = WXImageObject()
        imgObj.imagePath = imgPath
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        sendMessage(msg, scene)
    }

    fun shareWebPage(title: String, des: String, url: String, scene: Boolean = false) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = des
        // The thumbnail is always the launcher icon, whatever page is shared.
        val bmp = BitmapFactory.decodeResource(AppUtil.getResources(), R.mipmap.ic_launcher)
        msg.thumbData = BitmapUtils.toThumbData(bmp)
        sendMessage(msg, scene)
    }

    fun pay(orderBody: String) {
        // Malformed orderBody makes JSONObject throw JSONException; a missing key becomes an empty
        // string through optString.
        val json = JSONObject(orderBody)
        val req = PayReq()
        req.appId = json.optString("appid")
        req.partnerId = json.optString("partnerid")
        req.prepayId = json.optString("prepayid")
        // The JSON key "package" fills the packageValue field.
        req.packageValue = json.optString("package")
        req.nonceStr = json.optString("noncestr")
        req.timeStamp = json.optString("timestamp")
        req.sign = json.optString("sign")
        mIWXAPI.sendReq(req)
    }
}
