/*
 * Wraps the Tencent QQ SDK to share audio, a local image or a web page to QQ. init builds the
 * Tencent instance from the app id string resource, the application and the file provider
 * authority. It must run before any share call, because mTencent is lateinit and reading it unset
 * throws. Each share method fills a Bundle with SDK keys, sets its own req_type value, adds cflag
 * only when hidden is true, and passes the bundle to shareToQQ with a new QqUiListener.
 */
package app.share

import android.app.Activity
import android.os.Bundle
import app.listener.QqUiListener
import app.util.AppUtil
import com.fenrelor.R
import com.fenrelor.app.MainApplication
import com.fenrelor.provider.MineFileProvider
import com.tencent.tauth.Tencent

object QqShare {
    private lateinit var mTencent: Tencent

    fun init() {
        mTencent = Tencent.createInstance(
            AppUtil.getString(R.string.qq_app_id),
            MainApplication.getInstance(),
            MineFileProvider.AUTHORITY
        )
    }

    fun shareAudio(activity: Activity, audioUrl: String, hidden: Boolean = false) {
        val bundle = Bundle()
        bundle.putInt("req_type", 2)
        bundle.putString("audio_url", audioUrl)
        // The audio URL also serves as the target URL, and the title is always the app name.
        bundle.putString("targetUrl", audioUrl)
        bundle.putString("title", AppUtil.getString(R.string.app_name))
        if (hidden) {
            bundle.putInt("cflag", 1)
        }
        mTencent.shareToQQ(activity, bundle, QqUiListener())
    }

    fun shareImage(activity: Activity, imgPath: String, hidden: Boolean = false) {
        val bundle = Bundle()
        bundle.putString("imageLocalUrl", imgPath)
        bundle.putString("appName", AppUtil.getString(R.string.app_name))
        bundle.putInt("req_type", 5)
        if (hidden) {
            bundle.putInt("cflag", 1)
        }
        mTencent.shareToQQ(activity, bundle, QqUiListener())
    }

    fun shareWebPage(
        activity: Activity,
        title: String,
        content: String,
        url: String,
        hidden: Boolean = false
    ) {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("summary", content)
        bundle.putString("targetUrl", url)
        bundle.putString("appName", AppUtil.getString(R.string.app_name))
        bundle.putInt("req_type", 1)
        if (hidden) {
            bundle.putInt("cflag", 1)
        }
        mTencent.shareToQQ(activity, bundle, QqUiListener())
    }
}
