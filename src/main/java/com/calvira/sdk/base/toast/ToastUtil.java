package com.calvira.sdk.base.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String msg, int duration) {
        if (context != null) {
            Toast.makeText(context, msg, duration).show();
        }
    }

    public static void showToast(String msg, Context context) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }
}
