package com.calvira.sdk.callback;

public interface ActionCallBack {
    void onActionResult(String actionTag, Object obj);
}
