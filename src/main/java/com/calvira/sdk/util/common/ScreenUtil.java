/*
 * Screen facts read from the context's resources: dp to pixels, orientation and the system
 * navigation bar.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True in landscape.
     */
    public static boolean getCurrentOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // Looks up a resource of the "android" package by name; id 0 means the system has none,
        // read as no bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // 0 when the system defines no such dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
