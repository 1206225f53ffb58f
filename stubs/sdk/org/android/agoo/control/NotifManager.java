// Stand-in for Umeng push (Agoo NotifManager): vendor tokens are only logged.
package org.android.agoo.control;

import android.content.Context;
import android.util.Log;

public class NotifManager {
    public void init(Context context) {
    }

    public void reportThirdPushToken(String token, String type) {
        Log.d("NotifManager", "reportThirdPushToken " + type + " " + token);
    }
}
