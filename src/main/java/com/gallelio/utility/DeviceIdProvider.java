/*
 * Each getInstance builds a new provider over the same private preferences file, so all of them
 * share one stored id.
 */
package com.gallelio.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id: generated once and kept, so later calls and starts give the same.
 */
public class DeviceIdProvider {
    private static final String KEY = "device_id";
    private final SharedPreferences preferences;

    private DeviceIdProvider(Context context) {
        // The application context is used, so the preferences don't hold on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("gallelio_device", Context.MODE_PRIVATE);
    }

    public static DeviceIdProvider getInstance(Context context) {
        return new DeviceIdProvider(context);
    }

    public synchronized String getDeviceId() {
        String id = preferences.getString(KEY, null);
        if (id == null) {
            // A random UUID with its dashes removed: 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is stored before it is returned.
            preferences.edit().putString(KEY, id).commit();
        }
        return id;
    }
}
