// Stand-in for Umeng push (ACCS ALog): writes to the Android log.
package com.taobao.accs.utl;

import android.util.Log;

import java.util.Arrays;

public class ALog {
    public static void i(String tag, String msg, Object... keyValues) {
        Log.i(tag, msg + " " + Arrays.toString(keyValues));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
