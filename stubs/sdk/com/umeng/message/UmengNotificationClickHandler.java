// Stand-in for Umeng push (UmengNotificationClickHandler): a click launches the app; the rest is left to the app.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    private static final String TAG = "UmengClickHandler";

    public void dismissNotification(Context context, UMessage msg) {
        Log.d(TAG, "dismissNotification");
    }

    public void launchApp(Context context, UMessage msg) {
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * This only logs; unlike Umeng, it does not start the activity that the message names.
     */
    public void openActivity(Context context, UMessage msg) {
        Log.d(TAG, "openActivity");
    }
}
