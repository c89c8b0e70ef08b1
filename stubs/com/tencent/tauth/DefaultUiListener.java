package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK (it hands requests to the QQ app, not on this machine): the
 * listener of a request's answer, each call doing nothing unless overridden.
 */
public class DefaultUiListener {
    public void onComplete(Object response) {
    }

    public void onError(UiError error) {
    }

    public void onCancel() {
    }

    public void onWarning(int code) {
    }
}
