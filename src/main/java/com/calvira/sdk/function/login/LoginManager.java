package com.calvira.sdk.function.login;

public class LoginManager {
    private static final LoginService SERVICE = new LoginService();

    public static LoginService getService() {
        return SERVICE;
    }
}
