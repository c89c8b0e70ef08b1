/*
 * A lazily created singleton. init loads the key=value settings from the asset and then starts an
 * OAID lookup whose answer arrives through a callback, so getOaid gives "" until that happens.
 * Every getter reads through getConfigValue, and the two channel getters parse its text as an int.
 */
package com.gallelio.utility;

import android.content.Context;
import android.util.Log;

import com.calvira.sdk.OaidCallback;
import com.calvira.sdk.OaidHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The app's settings, read from assets/app_config.properties at start, and the OAID found then.
 */
public class AppConfig {
    private static final String SETTINGS_FILE = "app_config.properties";
    private static AppConfig instance;

    private final Properties settings = new Properties();
    private volatile String oaid = "";

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context) {
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            // Read through a UTF-8 reader; Properties.load on a raw stream would read the bytes as
            // ISO-8859-1.
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A missing or unreadable file leaves the settings empty, so every key then reads "".
            Log.e("BaseLib", "settings not read: " + e);
        }
        // The OAID helper's names come from the settings just loaded, which is why loading comes
        // first.
        new OaidHelper(getConfigValue("oaid_cert_name"), getConfigValue("oaid_library_name"))
                .start(context, new OaidCallback() {
                    @Override
                    public void onResult(String id, boolean isLimitTrackingEnabled) {
                        // A null id is stored as "", and the volatile field lets other threads see
                        // the value once written.
                        oaid = id == null ? "" : id;
                    }
                });
    }

    /**
     * The checked channel that the game reads.
     */
    public int getCheckChannelType() {
        // An unset or non-numeric value makes parseInt throw NumberFormatException.
        return Integer.parseInt(getConfigValue("check_channel_type"));
    }

    /**
     * The channel the app is built for.
     */
    public int getChannelType() {
        return Integer.parseInt(getConfigValue("channel_type"));
    }

    /**
     * The setting's value, or "" for a key that isn't set.
     */
    public String getConfigValue(String key) {
        // Trimmed, so a value written as "12 " reads "12".
        return settings.getProperty(key, "").trim();
    }

    public String getOaid() {
        return oaid;
    }
}
