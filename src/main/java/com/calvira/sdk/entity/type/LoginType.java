/*
 * Pairs each login method with an integer code and turns a raw code back into a constant, falling
 * back to NORMAL for any code it does not recognize.
 */
package com.calvira.sdk.entity.type;

public enum LoginType {

    CANCEL_LOGIN(-2),
    AUTO(-1),
    VISITOR(0),
    NORMAL(1),
    PHONE(2),
    WX(3),
    QQ(4),
    YD(5),
    VALID_CODE(6),
    /**
     * GOOGLE is declared before FB, so ordinal() and values() order do not follow their codes 7
     * and 8.
     */
    GOOGLE(8),
    FB(7),
    EMAIL(10),
    BtBox(12),
    AMAZON(14),
    DOUYIN(16),
    TAPTAP(17),
    WEIXIN(18),
    ALI(19),
    TEST_ACCOUNT(20);

    private int loginType;

    LoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Only fourteen codes are matched (0 to 8, 10, 14, 17, 18, 19). For example,
     * getLoginTypeForType(16) skips every case and yields NORMAL, not DOUYIN.
     */
    public static LoginType getLoginTypeForType(int type){
        switch (type){
            case 0:
                //正常登录（访客登录）
                return VISITOR;
            case 1:
                //账号登录
                return NORMAL;
            case 2:
                //手机登录
                return PHONE;
            case 3:
                //微信登陆
                return WX;
            case 4:
                //QQ登陆
                return QQ;
            case 5:
                //移动认证
                return YD;
            case 6:
                //效验码登录
                return VALID_CODE;
            case 7:
                //facebook游客登录
                return FB;
            case 8:
                //google游客登录
                return GOOGLE;
            case 10:
                //邮箱登录
                return EMAIL;
            case 14:
                //Amazon登录
                return AMAZON;
            case 17:
                //taptap登录
                return TAPTAP;
            case 18:
                //微信登陆
                return WEIXIN;
            case 19:
                //支付宝登陆
                return ALI;
        }
        // Unmatched codes reach this line, including -2, -1, 12, 16 and 20, even though constants
        // exist for them.
        return NORMAL;
    }

}
