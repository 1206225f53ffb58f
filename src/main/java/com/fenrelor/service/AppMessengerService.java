/*
 * A bound service that gives clients a Messenger, whose handler receives their messages. Code 1 is
 * matched but does nothing, and other codes go unhandled. On destroy, the handler's pending
 * messages are cleared and the field is dropped.
 */
package com.fenrelor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * App信息通知服务
 */

public class AppMessengerService extends Service {

    // 用于接收client发送的消息
    public AppMessageHandler messageHandler = new AppMessageHandler();

    // client通过这个来连接server端的信使
    public Messenger messenger = new Messenger(messageHandler);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing with a null token clears every queued callback and message for this handler.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    /**
     * 处理client发送过来的消息
     */
    public class AppMessageHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    }
}
