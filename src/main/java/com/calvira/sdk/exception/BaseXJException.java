/*
 * Runtime exception that carries an integer error code beside its message. It can be built from a
 * code, a message, another exception, or a JSON error reply whose text and code sit under the
 * errMsg and state keys. Shared user-facing message texts live here too.
 */
package com.calvira.sdk.exception;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseXJException extends RuntimeException {

    public static final String NET_CONNECT_ERROR = "您的网络未连接，请先连接网络";
    public static final String TIMEOUT_ERROR = "您的网络不稳定，请确认网络环境后再尝试";
    public static final String JSON_ERROR_MESSAGE = "errMsg";
    public static final String JSON_ERROR_CONTENT = "errcMsg";
    public static final String JSON_ERROR_CODE = "state";

    /**
     * Format template whose %s takes a feature name through String.format.
     */
    public static final String ERROR_NOT_AAR = "未发现%s功能，请检测是否集成了适配器aar";

    public static final String UNKNOW_ERROR = "您的网络异常，请确认网络环境后再尝试";
    public static final String REQUEST_ERROR = "请求异常，请联系客服";

    /**
     * Stays 0 whenever no code is supplied, for example with the message-only constructor.
     */
    protected int mErrorCode = 0;

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * 获取简单的异常信息
     */
    public String getSimpleMsg() {
        // Goes through getMessage, so subclass overrides such as the network fallback apply here
        // too.
        return getMessage();
    }

    public BaseXJException(String errorMsg) {
        super(errorMsg);
    }

    public BaseXJException(int errorCode) {
        mErrorCode = errorCode;
    }

    public BaseXJException(Exception e) {
        // A JSONException's own message is replaced by a fixed parse-error text. The code is
        // copied only from another BaseXJException and is 0 otherwise.
        super(e instanceof JSONException ? "数据解析错误" : e.getMessage());
        mErrorCode = e instanceof BaseXJException ? ((BaseXJException) e).getErrorCode() : 0;
    }

    public BaseXJException(JSONObject jsonObject) {
        // optString and optInt do not throw on missing keys, and a missing state gives code 0.
        super(jsonObject.optString(JSON_ERROR_MESSAGE));
        mErrorCode = jsonObject.optInt(JSON_ERROR_CODE);
    }

    public BaseXJException(int errorCode, String errorMsg) {
        super(errorMsg);
        mErrorCode = errorCode;
    }

}
