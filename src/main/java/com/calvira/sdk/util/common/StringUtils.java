package com.calvira.sdk.util.common;

import android.text.TextUtils;

public class StringUtils {

    /**
     * True when the text is not empty and holds only the digits 0-9.
     */
    public static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
