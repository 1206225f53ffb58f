/*
 * Receives callbacks from HMS push and relays them to the Agoo push layer. Message payloads go to
 * AgooFactory.msgRecevie tagged "huawei", and each new non-empty token is reported to NotifManager
 * as "HW_TOKEN". The remaining callbacks only log or defer to the superclass. Each relay runs
 * inside a try that catches any Throwable and logs it through ALog, so a failing payload or token
 * report does not leave the callback.
 */
package com.fenrelor.service;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.taobao.accs.utl.ALog;

import app.util.LogUtil;

import org.android.agoo.control.AgooFactory;
import org.android.agoo.control.NotifManager;

public class HuaWeiPushMessageService extends HmsMessageService {
    /**
     * Built on the first received message and kept for later ones, so init runs once per service
     * instance.
     */
    public AgooFactory accsFactory;

    public HuaWeiPushMessageService() {
        LogUtil.INSTANCE.logInfo("HuaWeiPushMessageService", "\u534e\u4e3a\u63a8\u9001 HuaWeiPushMessageService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        LogUtil.INSTANCE.logInfo("HuaWeiPushMessageService", "onDeletedMessages ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage majorEventMessage) {
        super.onMessageReceived(majorEventMessage);
        // 获取消息内容
        LogUtil.INSTANCE.logInfo("HuaWeiPushMessageService", "\u534e\u4e3a\u63a8\u9001 onMessageReceived=" + majorEventMessage.getToken());
        try {
            // A null payload makes getBytes below throw NullPointerException, which the catch
            // logs.
            String content = majorEventMessage.getData();
            ALog.i("HuaweiPushMessageService", "onPushMsg", "content", content);
            if (accsFactory == null) {
                accsFactory = new AgooFactory();
                accsFactory.init(this, null, null);
            }
            // getBytes converts the payload with the platform default charset.
            accsFactory.msgRecevie(content.getBytes(), "huawei", null);
        } catch (Throwable t) {
            ALog.e("HuaWeiPushMessageService", "onPushMsg", t);
        }
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        LogUtil.INSTANCE.logInfo("HuaWeiPushMessageService", "\u534e\u4e3a\u63a8\u9001 onMessageSent=" + s);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        LogUtil.INSTANCE.logInfo("HuaWeiPushMessageService", "\u534e\u4e3a\u63a8\u9001 onNewToken=" + s);
        try {
            // Null or empty tokens are skipped without reporting.
            if (!TextUtils.isEmpty(s)) {
                LogUtil.INSTANCE.logInfo("HuaWeiPushMessageService", "token\uff1a"+s);
                // A new NotifManager is built and initialised with the application context for
                // every token reported.
                NotifManager mNotifyManager = new NotifManager();
                mNotifyManager.init(getApplicationContext());
                mNotifyManager.reportThirdPushToken(s, "HW_TOKEN");
            }
        } catch (Throwable t) {
            ALog.e("HuaWeiPushMessageService", "onToken", t);
        }
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        LogUtil.INSTANCE.logInfo("HuaWeiPushMessageService", "\u534e\u4e3a\u63a8\u9001 onSendError=" + s);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        LogUtil.INSTANCE.logInfo("HuaWeiPushMessageService", "onTokenError " + e.getMessage());
    }

}
