// WeChat pay result entry (the SDK opens <package>.wxapi.WXPayEntryActivity): hands the result code to TopUpActivity.getPayCallback().
package com.fenrelor.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.share.WeChatShare
import com.fenrelor.ui.activity.pay.TopUpActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not a WeChat intent: nothing to hand on
        if (!WeChatShare.api2.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        WeChatShare.api2.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // errCode 0 paid, -1 failed, -2 cancelled; TopUpActivity checks the order only on 0
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            TopUpActivity.getPayCallback()?.onPositionChanged(resp.errCode)
        }
        finish()
    }
}
