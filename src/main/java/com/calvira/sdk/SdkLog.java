package com.calvira.sdk;

import android.util.Log;

public class SdkLog {
    private static final String TAG = "CalviRaSdk";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
