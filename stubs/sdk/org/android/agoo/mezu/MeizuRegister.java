// Stand-in for Umeng push Meizu channel (MeizuRegister): registration is only logged.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.d("MeizuRegister", "register");
    }
}
