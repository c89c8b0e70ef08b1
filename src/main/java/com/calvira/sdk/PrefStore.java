package com.calvira.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's small values, kept across starts.
 */
public class PrefStore {
    private final SharedPreferences preferences;

    private PrefStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("xj_pref_store", Context.MODE_PRIVATE);
    }

    public static PrefStore getInstance(Context context) {
        return new PrefStore(context);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
