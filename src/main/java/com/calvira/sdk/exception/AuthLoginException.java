/*
 * Login-specific network exception whose static predicates classify any XJNetworkException. The
 * activation-code and remote-login codes are compared with getErrorCode, while the underage limit
 * is compared with getAppNetworkCode. isHandledFailure is true when any one of them matches, and
 * every predicate returns false for null.
 */
package com.calvira.sdk.exception;

public class AuthLoginException extends XJNetworkException {

    public static final int CODE_ERROR_REMOTE_LOGIN = 20004;
    public static final int CODE_ERROR_ACTIVATION_CODE_LOGIN = 20005;
    public static final int CODE_ERROR_PARAM_ERROR = 20006;
    /**
     * Belongs to the app network code, which in this code only the three-argument constructors
     * set.
     */
    public static final int CODE_ERROR_UNDERAGE_LIMIT = 1001886;

    public static boolean isActivationCode(XJNetworkException e) {
        return e != null && e.getErrorCode() == CODE_ERROR_ACTIVATION_CODE_LOGIN;
    }

    public static boolean isRemoteLogin(XJNetworkException e) {
        return e != null && e.getErrorCode() == CODE_ERROR_REMOTE_LOGIN;
    }

    public static boolean isUnderage(XJNetworkException e) {
        return e != null && e.getAppNetworkCode() == CODE_ERROR_UNDERAGE_LIMIT;
    }

    public static boolean isHandledFailure(XJNetworkException e) {
        return isActivationCode(e) || isRemoteLogin(e) || isUnderage(e);
    }

    public AuthLoginException(int code, String errMsg) {
        super(code, errMsg);
    }

    public AuthLoginException(int code, int appNetworkCode, String errorMsg) {
        super(code, appNetworkCode, errorMsg);
    }
}
