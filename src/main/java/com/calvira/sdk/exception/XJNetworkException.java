/*
 * Network exception that adds a second, app-level code beside the inherited error code. It
 * substitutes a default text for a null or empty message when the code is CODE_NET_ERROR.
 */
package com.calvira.sdk.exception;

import android.text.TextUtils;

public class XJNetworkException extends BaseXJException {

    public static final int CODE_NET_ERROR = 20001;
    public static final int CODE_APP_CODE_ERROR = 20002;
    public static final int CODE_APP_RESULT_ERROR = 20003;

    protected int mAppNetworkCode = 0;

    public int getAppNetworkCode() {
        return mAppNetworkCode;
    }

    @Override
    public String getMessage() {
        String msg = super.getMessage();
        // For example, new XJNetworkException(CODE_NET_ERROR) has a null message, so this returns
        // the fallback, while code 20002 with no message returns null.
        if (mErrorCode==CODE_NET_ERROR && TextUtils.isEmpty(msg)) {
            return "请求失败，请检测网络是否正常";
        }
        return msg;
    }

    public XJNetworkException(int errorCode, int appNetworkCode, String errorMsg) {
        // The code is assigned after super(errorMsg) because that parent constructor leaves it at
        // 0.
        super(errorMsg);
        mErrorCode = errorCode;
        mAppNetworkCode = appNetworkCode;
    }

    public XJNetworkException(String errorMsg) {
        super(errorMsg);
        // A message-only exception counts as a network error.
        mErrorCode = CODE_NET_ERROR;
    }

    public XJNetworkException(int errorCode) {
        super(errorCode);
    }

    public XJNetworkException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }

}
