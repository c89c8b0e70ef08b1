/*
 * Gives the SDK version with a "v" prefix, such as "v1.0.0".
 */
package com.calvira.sdk.util;

public class XJGame {
    private static final String SDK_VERSION = "1.0.0";

    public static String getSDKVersion() {
        return "v" + SDK_VERSION;
    }
}
