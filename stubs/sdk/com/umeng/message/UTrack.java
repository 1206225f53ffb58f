// Stand-in for Umeng push (UTrack): shown notifications are only logged.
package com.umeng.message;

import android.app.Notification;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance() {
        return INSTANCE;
    }

    public void trackMsgShow(UMessage message, Notification notification) {
        Log.d("UTrack", "trackMsgShow " + message.title);
    }
}
