/*
 * A bound service through which another component sends messages to the game. Code 1 reports a
 * finished ad to AppActivity. Code 2 carries a RemoteViews banner, which is attached to the top
 * activity when that activity is an AppActivity. Clients reach the handler through the Binder
 * returned by onBind, and onDestroy drops any queued messages.
 */
package com.fenrelor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.LogUtil;
import com.blankj.utilcode.util.ActivityUtils;

import org.cocos2dx.javascript.AppActivity;

/**
 * Gameapp提供的service
 */
public class GameMessengerService extends Service {
    public static String logTag = "GameMessengerService";

    public static String getLogTag() {
        return logTag;
    }

    // 用于接收client发送的消息
    public GameMessageHandler messageHandler = new GameMessageHandler();

    // client通过这个来连接server端的信使
    public Messenger messenger = new Messenger(messageHandler);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.INSTANCE.logInfo(logTag, "\u670d\u52a1 onDestroy");
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    /**
     * 处理广告完成通知与横幅广告视图
     */
    public class GameMessageHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
           switch (msg.what) {
                case 1: {
                    AppActivity.adCompleteToGame();
                    break;
                }
                case 2:
                    if (msg.getData() != null ) {
                        // A missing "bannerAdView" key yields null, and the banner is skipped.
                        RemoteViews adView = msg.getData().getParcelable("bannerAdView");
                        LogUtil.INSTANCE.logInfo(getLogTag(), " \u6808\u9876activity = " + ActivityUtils.getTopActivity());
                        // The top activity is checked for null and type before the cast, so a
                        // banner that arrives while another activity, or none, is in front is
                        // dropped.
                        if (adView != null && ActivityUtils.getTopActivity() != null &&  ActivityUtils.getTopActivity() instanceof AppActivity) {
                            ((AppActivity)ActivityUtils.getTopActivity()).addBannerAdView(adView);
                        }
                    }
                    break;
            }
        }
    }

    ;
}
