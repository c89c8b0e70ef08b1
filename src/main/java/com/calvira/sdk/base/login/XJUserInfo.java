package com.calvira.sdk.base.login;

/**
 * A user as a login answers it.
 */
public class XJUserInfo {
    public String userNo;
    public String loginName;
    public int typeId;
    public String thirdPartyNo;
    public String areaCode;
    public String token;
    public String code;
    public String nickName;
}
