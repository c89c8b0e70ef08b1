package com.bytedance.sdk.open.douyin.api;

/**
 * Stand-in for the Douyin open SDK (it hands requests to the Douyin app, not on this machine):
 * Douyin's answer to a share, read from the extras of the Intent that Douyin answers with.
 */
public class ShareResponse {
    public static final int SUCCESS = 0;
    public static final int CANCEL = -2;

    public final int errorCode;
    public final String errorMsg;

    public ShareResponse(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSucceed() {
        return errorCode == SUCCESS;
    }

    public boolean isCancel() {
        return errorCode == CANCEL;
    }
}
