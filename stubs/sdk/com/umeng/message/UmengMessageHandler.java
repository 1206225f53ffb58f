// Stand-in for Umeng push (UmengMessageHandler): shows notification messages, whose tap goes to the registered click handler; leaves custom messages to the app.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static final String CHANNEL_ID = "upush_default";

    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        PushAgent.getInstance(context).getNotificationChannelName(), NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        return builder.setContentTitle(msg.title).setContentText(msg.text).setTicker(msg.ticker)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat).build();
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        if (notification == null) {
            return;
        }
        notification.contentIntent = getClickPendingIntent(context, msg);
        notification.deleteIntent = getDismissPendingIntent(context, msg);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each message is posted under a new id taken from the uptime clock, with no cap from
        // PushAgent's display number, which Umeng uses to limit how many notifications stay shown.
        manager.notify((int) SystemClock.elapsedRealtime(), notification);
        UTrack.getInstance().trackMsgShow(msg, notification);
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public PendingIntent getClickPendingIntent(Context context, UMessage msg) {
        NotificationProxyBroadcastReceiver.listen(context);
        return broadcast(context, NotificationProxyBroadcastReceiver.action(context), msg);
    }

    public PendingIntent getDismissPendingIntent(Context context, UMessage msg) {
        return broadcast(context, context.getPackageName() + ".UMENG_NOTIFICATION_DISMISS", msg);
    }

    /** A broadcast to this app with the given action, carrying the message. */
    private static PendingIntent broadcast(Context context, String action, UMessage msg) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("body", msg.getRaw().toString());
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
