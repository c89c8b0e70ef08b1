/*
 * Sends debug messages to logcat under the tag "XJLog".
 */
package com.calvira.sdk.util.common;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "XJLog";

    public static void debugM(String msg) {
        Log.d(TAG, msg);
    }
}
