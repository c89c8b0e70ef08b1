package com.calvira.sdk.util.common;

import java.util.HashMap;
import java.util.Map;

public class ClickGuard {
    private static final long MIN_INTERVAL_MS = 500;
    private static final Map<String, Long> lastClicks = new HashMap<>();

    /**
     * True when the same key was clicked less than 500 ms ago; the click is then to be dropped.
     */
    public static synchronized boolean isFastClick(String key) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(key);
        if (last != null && now - last < MIN_INTERVAL_MS) {
            return true;
        }
        lastClicks.put(key, now);
        return false;
    }
}
