/*
 * Handles a tap on an offline UMeng push: onMessage reads the "body" extra, logs it, and routes
 * the parsed handle through PushRouter, then closes this screen.
 */
package com.fenrelor.ui.activity.push

import android.content.Intent
import android.os.Bundle
import com.fenrelor.R
import app.push.PushRouter
import app.util.LogUtil
import com.umeng.message.UmengNotifyClickActivity
import org.json.JSONException

/**
 * 离线推送
 */
class UMengPushActivity : UmengNotifyClickActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_umeng_push)
    }

    @Throws(JSONException::class)
    override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        val body = intent.getStringExtra("body")
        LogUtil.logInfo("UMengPushActivity", "离线推送消息 body: $body")
        PushRouter.route(this, PushRouter.parseHandle(body))
        // Finishing right after routing makes this screen only a pass-through for the notification
        // tap.
        finish()
    }
}
