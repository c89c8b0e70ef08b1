package com.calvira.sdk;

import android.app.Activity;
import android.content.Intent;

import com.gallelio.utility.AppConfig;
import com.selsalio.webui.WebViewActivity;

/**
 * Opens the floating ball's pages, at the addresses in the settings, in the web page screen.
 */
public class RedPacketLauncher {

    public static void openRedPacket(Activity activity) {
        open(activity, "red_packet_url");
    }

    public static void openFloatMenu(Activity activity) {
        open(activity, "float_menu_url");
    }

    private static void open(Activity activity, String urlKey) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", AppConfig.getInstance().getConfigValue(urlKey));
        activity.startActivity(intent);
    }
}
