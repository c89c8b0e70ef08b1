package com.calvira.sdk.util.common;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" time; null when the text isn't one.
     */
    public static Date strToDateLong(String strDate) {
        if (strDate == null) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return formatter.parse(strDate, new ParsePosition(0));
    }

    /**
     * Seconds as a clock text, e.g. 3725 gives "01:02:05".
     */
    public static String second2Time(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds % 60);
    }
}
