package com.gallelio;

import com.calvira.sdk.entity.UserInfo;

/**
 * The user now logged in.
 */
public class User {
    private static final User INSTANCE = new User();
    private volatile UserInfo userInfo;

    public static User getInstance() {
        return INSTANCE;
    }

    /**
     * null until a user logs in or registers.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
