/*
 * Builds one JSON event with device, channel, OAID and current time, and posts it in the
 * background without waiting for an answer.
 */
package com.gallelio.utility;

import android.app.Activity;

import com.calvira.sdk.util.common.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends event nodes to the report address in the settings.
 */
public class NodeReporter {

    /**
     * deviceID null: the device id that DeviceIdProvider keeps.
     */
    public static void upload(Activity activity, String eventCode, String customParams, String deviceID) {
        AppConfig config = AppConfig.getInstance();
        JSONObject node = new JSONObject();
        try {
            node.put("eventCode", eventCode);
            node.put("customParams", customParams);
            // May create and store the device id on first use.
            node.put("deviceId", deviceID != null ? deviceID : DeviceIdProvider.getInstance(activity).getDeviceId());
            // Throws NumberFormatException before any request when channel_type is unset or not a
            // number.
            node.put("channelType", config.getChannelType());
            node.put("oaid", config.getOaid());
            node.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // Rethrown unchecked, so callers don't handle JSONException.
            throw new IllegalStateException(e);
        }
        // No callback: a failed send is only logged by HttpUtil.
        HttpUtil.postAsync(config.getConfigValue("node_report_url"), node, null);
    }
}
