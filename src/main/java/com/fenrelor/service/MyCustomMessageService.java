/*
 * Handles messages delivered by the Umeng push SDK. onMessage parses the JSON body, shows a system
 * notification for display_type "notification", passes "custom" messages to handleCustomMessage,
 * and ignores other types. showNotification builds the notification and attaches two intents: a
 * click intent that opens UMengPushActivity with the raw message, and a dismiss intent from
 * Umeng's own handler. It then posts the notification and reports the display to UTrack.
 */
package com.fenrelor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.fenrelor.R;
import com.fenrelor.ui.activity.push.UMengPushActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 自定义Service
 */
public class MyCustomMessageService extends UmengMessageService {


    /**
     * Each call makes a new PendingIntent for UMengPushActivity, carrying the whole raw message
     * JSON as the "body" extra.
     */
    public PendingIntent getClickPendingIntent(Context context, UMessage uMessage){
        /**
         * 第一个参数为上下文，第二个参数为请求码
         * 第三个参数是处理点击事件的核心，将Umeng提供的Intent包装起来
         * 第四个参数为标志位，表示对Intent的操作
         */
        Intent intent = new Intent(context, UMengPushActivity.class);
        //将包名作为package name，这样就将intent的可操作对象缩小到该app内部
        intent.setPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("body", uMessage.getRaw().toString());
        int flags;
        // FLAG_IMMUTABLE exists only from API 23 (M), so older devices get FLAG_CANCEL_CURRENT
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_CANCEL_CURRENT;
        }
        // The request code is the current millisecond time cast to int, keeping only its low 32
        // bits. Messages posted in different milliseconds therefore keep separate intents, each
        // with its own body. Two in the same millisecond share a code, and FLAG_CANCEL_CURRENT
        // then cancels the first intent.
        return PendingIntent.getActivity(context, (int)System.currentTimeMillis(), intent, flags);
    }

    public PendingIntent getDismissPendingIntent2(Context context, UMessage message){
        // Creates a fresh UmengMessageHandler on each call, only to build the dismiss intent.
        return new UmengMessageHandler().getDismissPendingIntent(context, message);
    }

    /**
     * 该方法就是将自定义消息中的内容取出，不做任何处理
     * @param uMessage
     */
    public final void handleCustomMessage(UMessage uMessage) {
        String msg = "handleCustomMessage: " + uMessage.getRaw().toString();
    }

    public final void showNotification(UMessage uMessage) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        Notification.Builder builder;
        // Notification channels exist only from API 26 (O); older devices use the builder without
        // a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //获取自定义渠道
            String channelName = PushAgent.getInstance(this).getNotificationChannelName();
            //判断渠道有没有被创建，没有则自己create
            if (mNotificationManager.getNotificationChannel("upush_default") == null) {
                // The upush_default channel is created once, with the name PushAgent reports;
                // later calls find it and reuse it.
                NotificationChannel upushChannel = new NotificationChannel("upush_default",channelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(upushChannel);
            }
            builder = new Notification.Builder(this, "upush_default");
        } else {
            builder = new Notification.Builder(this);
        }
        notification = builder.setContentTitle(uMessage.title)
                .setContentText(uMessage.text).setTicker(uMessage.ticker)
                .setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                .setAutoCancel(true).getNotification();
        PendingIntent clickPendingIntent = getClickPendingIntent(this, uMessage);
        PendingIntent deletePendingIntent = getDismissPendingIntent2(this, uMessage);
        // Both intents are set on the built notification before it is posted. The notify call
        // below uses elapsed realtime cast to int as the id, so a new message normally adds a
        // notification rather than replacing one.
        notification.deleteIntent = deletePendingIntent;
        notification.contentIntent = clickPendingIntent;
        //将自定义通知显示出来
        mNotificationManager.notify((int)SystemClock.elapsedRealtime(), notification);
        //调用UMeng SDK的方法来统计通知展示的数量
        UTrack.getInstance().trackMsgShow(uMessage, notification);

    }

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            //Umeng SDK会将收到的消息放在intent的extra中，通过下面两个方法可以获取。
            String message = intent.getStringExtra("body");
            // A missing body extra or invalid JSON throws here; the catch prints the stack trace
            // and the message is dropped.
            UMessage uMessage = new UMessage(new JSONObject(message));
            if ("notification".equals(uMessage.display_type)){
                showNotification(uMessage);
            }else if ("custom".equals(uMessage.display_type)){
                handleCustomMessage(uMessage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
