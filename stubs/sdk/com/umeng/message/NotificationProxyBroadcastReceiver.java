// Stand-in for Umeng push (NotificationProxyBroadcastReceiver): a tap on a notification that the SDK showed hands the message to the registered click handler's launchApp. The real SDK declares it in its own manifest; this one is registered when the SDK shows a notification.
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class NotificationProxyBroadcastReceiver extends BroadcastReceiver {
    private static Context registeredOn;

    static String action(Context context) {
        return context.getPackageName() + ".UMENG_NOTIFICATION_CLICK";
    }

    static synchronized void listen(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (registeredOn == app) {
            return;
        }
        registeredOn = app;
        IntentFilter filter = new IntentFilter(action(app));
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(new NotificationProxyBroadcastReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(new NotificationProxyBroadcastReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UmengNotificationClickHandler handler = PushAgent.getInstance(context).getNotificationClickHandler();
        if (handler == null) {
            return;
        }
        try {
            handler.launchApp(context, new UMessage(new JSONObject(intent.getStringExtra("body"))));
        } catch (Exception e) {
            Log.e("NotificationProxy", "click", e);
        }
    }
}
