// Stand-in for Umeng push Huawei channel (HuaWeiRegister): registration is only logged.
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Context context) {
        Log.d("HuaWeiRegister", "register");
    }
}
