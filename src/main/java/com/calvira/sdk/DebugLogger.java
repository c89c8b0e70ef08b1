package com.calvira.sdk;

import android.util.Log;

/**
 * The SDK's debug log. A logger taken with true writes at info level, so it shows where debug
 * output is filtered out.
 */
public class DebugLogger {
    private static final String TAG = "XJDebug";
    private static final DebugLogger DEBUG = new DebugLogger(false);
    private static final DebugLogger INFO = new DebugLogger(true);

    private final boolean info;

    private DebugLogger(boolean info) {
        this.info = info;
    }

    public static DebugLogger getLogger() {
        return DEBUG;
    }

    public static DebugLogger getLogger(boolean info) {
        return info ? INFO : DEBUG;
    }

    public void debug(String msg) {
        debug(TAG, msg);
    }

    public void debug(String tag, String msg) {
        if (info) {
            Log.i(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
