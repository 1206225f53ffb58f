// Stand-in for Umeng push vivo channel (VivoRegister): registration is only logged.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.d("VivoRegister", "register");
    }
}
