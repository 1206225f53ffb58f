// Stand-in for Umeng push OPPO channel (OppoRegister): registration is only logged.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.d("OppoRegister", "register");
    }
}
