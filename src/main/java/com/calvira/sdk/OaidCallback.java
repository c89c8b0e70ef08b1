package com.calvira.sdk;

public interface OaidCallback {
    void onResult(String oaid, boolean isLimitTrackingEnabled);
}
