// Stand-in for Umeng push Xiaomi channel (MiPushRegistar): registration is only logged.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.d("MiPushRegistar", "register");
    }
}
