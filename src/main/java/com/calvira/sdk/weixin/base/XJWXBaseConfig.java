/*
 * Holds the static state that the WeChat entry activity reads: the app id used to create the API,
 * the last authorization code, and the login and share listeners. The callback stores each code it
 * receives and passes it on to the login listener inside a user info object.
 */
package com.calvira.sdk.weixin.base;

import com.calvira.sdk.base.login.XJThirdPartLoginCallback;
import com.calvira.sdk.base.login.XJUserInfo;
import com.calvira.sdk.base.share.XJOnShareListener;

public class XJWXBaseConfig {
    public static String mCode;
    public static String mAppId;
    //微信登录回调
    public static XJThirdPartLoginCallback xjThirdPartLoginCallback;
    //微信分享回调
    public static XJOnShareListener xjOnShareListener;

    /**
     * Reassigning this field changes what a successful authorization does. The code is stored in
     * mCode even when no login listener is set.
     */
    public static Callback callback = new Callback() {
        @Override
        public void weixinSuc(String code) {
            mCode = code;
            XJUserInfo xjUserInfo = new XJUserInfo();
            xjUserInfo.code = mCode;
            xjUserInfo.loginName = "登录中";
            if (xjThirdPartLoginCallback != null) {
                xjThirdPartLoginCallback.onSuccess(xjUserInfo);//这里默认登录中
            }
        }
    };

    public interface Callback {
        void weixinSuc(String code);
    }
}
