/*
 * Holds one user's account, login and WeChat profile data as a serializable, cloneable bean that
 * is filled field by field through setters. Instances can also be built from an XJUserInfo
 * returned by a login, or copied from another UserInfo with the password carried over only on
 * request. equals matches users by login name and password alone. hasBindMobileNo and isRegister
 * derive flags from stored fields, and toString prints a masked summary for logs.
 */
package com.calvira.sdk.entity;

import android.text.TextUtils;

import com.calvira.sdk.base.login.XJUserInfo;
import com.calvira.sdk.util.common.CheckUtil;

import java.io.Serializable;

/**
 * User 实体类
 */

public class UserInfo implements Serializable, Cloneable {
    /**
     * Fixed so that serialized instances still deserialize while the value stays the same;
     * changing it makes previously serialized objects fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 3528525511312064185L;
    //es用户系统的token
    public String accessToken;
    private String userNo; //用户编号
    /**
     * Starts as the empty string rather than null, so equals on a fresh instance compares names
     * instead of returning false; the XJUserInfo constructor and setLoginName can still store null
     * here.
     */
    private String loginName = ""; //登录名称
    /**
     * Only the value 100 makes isRegister() return true; the default 0 and every other value give
     * false.
     */
    private int isRegister; // 判断是否是游客
    private int showPopup; //是否显示常用游戏弹框
    public String loginType; //登录类型，1账号2微信3QQ4游客
    public String extra;    //备注
    private String loginPwd; //登录密码
    private String avatar; // 头像
    private String inputMobileNo; //输入的手机号码
    private String newBindMobileNo; //新的绑定手机号
    private String token; //token
    private String gameId;//游戏Id
    private String gameName; //游戏名称
    private String lastLoginTime; //上次登录时间
    private String nickname; // 账号昵称
    private String isCertification; //是否进行了实名认证
    public int onlineTime;   //登录在线时长
    private String onlineStatus;  //用户是否在线
    private String whetherAdult;  // 是否成年
    private int age; // 年龄
    private String minorAccessReminder; // 未成年游戏累时提醒
    /**
     * Not copied by the UserInfo copy constructor, so a copy always starts with false.
     */
    public boolean isRemote = false; //是否是远程登录
    private String visitor; //是否为游客,1.游客,0.非游客
    private String typeId; //用户类型ID
    private String thirdpartyNo; // 第三方标识号
    private String areaCode; // 手机区号
    public String oneClickLoginParams; //ALiOneClickLoginBean 一键登录参数集合
    private String isPhoneLogin;// 是否手机号登录
    private String overseaUser;// 是否海外用户
    private String newBindEmail;  //新的绑定邮箱
    private String inputBindEmail; //输入绑定邮箱
    /**
     * Defaults to false and is set only through setValidRemoteCodeSuc; neither constructor copies
     * it.
     */
    private boolean isValidRemoteCodeSuc; //远程验证Code验证是否成功
    private String verifyCode; //验证码，用于校验
    private String vipGrade; //VIP等级
    //------微信参数 START
    public String sessionKey;
    public String code;
    public String openId;
    public String unionId;
    public String headImg;
    public String wxNickName;

    public String nickName;
    public String sex;
    public String country;
    public String province;
    public String city;
    public boolean hasChangePwd;//是否修改过密码
    /**手机号、邮箱、账号、Id(游客） */
    public String showName;
    //--------微信参数 END

    public UserInfo(){

    }
    //新游戏登录返回的UserInfo转换为用户系统的userinfo
    public UserInfo(XJUserInfo data) {
        // Copies exactly eight fields from the login result; everything else keeps its default.
        // The token goes into accessToken rather than token, and the nickname goes into nickname
        // (lowercase n), not the WeChat nickName field. A null argument throws
        // NullPointerException here.
        this.userNo = data.userNo;
        this.loginName = data.loginName;
        // String concatenation turns whatever typeId holds into text, so a value of 3 becomes "3",
        // and a null reference would become the text "null" rather than null.
        this.typeId = data.typeId + "";
        this.thirdpartyNo = data.thirdPartyNo;
        this.areaCode = data.areaCode;
        this.accessToken = data.token;
        this.code = data.code;
        this.nickname = data.nickName;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow field-by-field copy, which works only because the class
        // implements Cloneable; all fields are Strings or primitives, so the copy shares the same
        // String instances.
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        // A reference to the same object is equal even when loginName is null, which the null-name
        // branch below would otherwise reject.
        if (this == o)
            return true;
        if (o == null) {
            return false;
        }

        UserInfo info = (UserInfo) o;
        String userName = info.getLoginName();
        // Equality needs a non-null loginName on this side that equals the other's name; then, if
        // this side has a password, it must equal the other's password, and if this side's
        // password is null, any password on the other side is accepted. Example: this {"a", null}
        // against other {"a", "x"} gives true, but this {"a", "y"} against the same other gives
        // false.
        if (null != this.loginName) {
            if (!this.loginName.equals(userName)) {
                return false;
            }
            String password = info.getLoginPwd();
            if (null != this.loginPwd) {
                return this.loginPwd.equals(password);
            } else
                return true;
        } else
            return false;
    }

    public int getAge() {
        return age;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    public String getExtra() {
        return extra;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getInputBindEmail() {
        return inputBindEmail;
    }

    /**
     * 获取输入的手机号码，用于将输入的手机号码，过渡到绑定手机号界面
     **/
    public String getInputMobileNo() {
        return inputMobileNo;
    }

    public String getIsCertification() {
        return isCertification;
    }

    public String getIsPhoneLogin() {
        return isPhoneLogin;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMinorAccessReminder() {
        return minorAccessReminder;
    }

    public String getNewBindEmail() {
        return newBindEmail;
    }

    public String getNewBindMobileNo() {
        return newBindMobileNo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOverseaUser() {
        return overseaUser;
    }

    public String getProvince() {
        return province;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSex() {
        return sex;
    }

    public int getShowPopup() {
        return showPopup;
    }

    public String getThirdpartyNo() {
        return thirdpartyNo;
    }

    public String getToken() {
        return token;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public String getVisitor() {
        return visitor;
    }

    public String getWhetherAdult() {
        return whetherAdult;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    /**
     * @return 是否绑定过手机.
     */
    public boolean hasBindMobileNo() {
        // null and "" both count as unbound, and so does the literal text "null"; any other
        // non-empty string counts as bound.
        if (TextUtils.isEmpty(newBindMobileNo))
            return false;
        else
            return !newBindMobileNo.equals("null");
    }

    /**
     * @return 代表是否是游客
     */
    public boolean isRegister() {
        // Compares against 100 exactly, so the default isRegister of 0 gives false.
        return isRegister == 100;
    }

    public boolean isValidRemoteCodeSuc() {
        return isValidRemoteCodeSuc;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAreaCode(String areaCode) {
        // When CheckUtil.checkNull reports the argument as null, "86" is stored in its place; the
        // other setters store their argument unchanged. Both constructors assign areaCode directly
        // and skip this default.
        this.areaCode = CheckUtil.checkNull(areaCode) ? "86" : areaCode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setInputBindEmail(String inputBindEmail) {
        this.inputBindEmail = inputBindEmail;
    }

    public void setInputMobileNo(String inputMobileNo) {
        this.inputMobileNo = inputMobileNo;
    }

    public void setIsCertification(String isCertification) {
        this.isCertification = isCertification;
    }

    public void setIsPhoneLogin(String isPhoneLogin) {
        this.isPhoneLogin = isPhoneLogin;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMinorAccessReminder(String minorAccessReminder) {
        this.minorAccessReminder = minorAccessReminder;
    }

    public void setNewBindEmail(String newBindEmail) {
        this.newBindEmail = newBindEmail;
    }

    public void setNewBindMobileNo(String newBindMobileNo) {
        this.newBindMobileNo = newBindMobileNo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOverseaUser(String overseaUser) {
        this.overseaUser = overseaUser;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShowPopup(int showPopup) {
        this.showPopup = showPopup;
    }

    public void setThirdpartyNo(String thirdpartyNo) {
        this.thirdpartyNo = thirdpartyNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setValidRemoteCodeSuc(boolean validRemoteCodeSuc) {
        isValidRemoteCodeSuc = validRemoteCodeSuc;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }

    public void setWhetherAdult(String whetherAdult) {
        this.whetherAdult = whetherAdult;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    @Override
    public String toString() {
        // Lists only the account fields, with the password masked. accessToken, onlineTime,
        // isRemote, vipGrade and the WeChat block are left out.
        return "UserInfo{" +
                "userNo='" + userNo + '\'' +
                ", loginName='" + loginName + '\'' +
                ", isRegister='" + isRegister + '\'' +
                ", showPopup='" + showPopup + '\'' +
                ", loginType='" + loginType + '\'' +
                ", extra='" + extra + '\'' +
                ", loginPwd='" + (loginPwd == null ? null : "******") + '\'' +
                ", avatar='" + avatar + '\'' +
                ", inputMobileNo='" + inputMobileNo + '\'' +
                ", newBindMobileNo='" + newBindMobileNo + '\'' +
                ", token='" + token + '\'' +
                ", gameId='" + gameId + '\'' +
                ", gameName='" + gameName + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", nickname='" + nickname + '\'' +
                ", isCertification='" + isCertification + '\'' +
                ", onlineStatus='" + onlineStatus + '\'' +
                ", whetherAdult='" + whetherAdult + '\'' +
                ", age='" + age + '\'' +
                ", minorAccessReminder='" + minorAccessReminder + '\'' +
                ", visitor='" + visitor + '\'' +
                ", typeId='" + typeId + '\'' +
                ", thirdpartyNo='" + thirdpartyNo + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", isPhoneLogin='" + isPhoneLogin + '\'' +
                ", newBindEmail='" + newBindEmail + '\'' +
                ", inputBindEmail='" + inputBindEmail + '\'' +
                '}';
    }

    /**
     * 构造器跟进用户名和密码的true或false进行实体类的创建
     *
     * @param user         UserInfo
     * @param isRememberPw isRememberPw
     */
    public UserInfo(UserInfo user, boolean isRememberPw) {

        // Copies account, profile and WeChat fields from user, and a null user throws
        // NullPointerException here. isRegister, showPopup, extra, typeId, thirdpartyNo, code,
        // onlineTime, isRemote, isValidRemoteCodeSuc, verifyCode, vipGrade, hasChangePwd and
        // showName are not copied and keep their defaults.
        userNo = user.getUserNo();
        loginName = user.getLoginName();
        avatar = user.getAvatar();
        newBindMobileNo = user.getNewBindMobileNo();
        inputMobileNo = user.getInputMobileNo();
        token = user.getToken();
        gameId = user.getGameId();
        gameName = user.getGameName();
        nickname = user.getNickname();
        lastLoginTime = user.getLastLoginTime();
        isCertification = user.getIsCertification();
        onlineStatus = user.getOnlineStatus();
        whetherAdult = user.getWhetherAdult();
        age = user.getAge();
        minorAccessReminder = user.getMinorAccessReminder();
        visitor = user.getVisitor();
        // Assigned directly, so a null source area code stays null instead of taking the "86"
        // default that setAreaCode would apply.
        areaCode = user.getAreaCode();
        isPhoneLogin = user.getIsPhoneLogin();
        overseaUser = user.getOverseaUser();
        newBindEmail = user.getNewBindEmail();
        inputBindEmail = user.getInputBindEmail();
        // When isRememberPw is false, loginPwd stays null, and equals on the new object then
        // accepts any password for the same login name.
        if (isRememberPw) {
            loginPwd = user.getLoginPwd();
        }
        loginType = user.getTypeId();
        sex = user.getSex();
        city = user.getCity();
        country = user.getCountry();
        province = user.getProvince();
        headImg = user.getHeadImg();
        nickName = user.getNickName();
        openId = user.getOpenId();
        sessionKey = user.getSessionKey();
        unionId = user.getUnionId();
        wxNickName = user.getWxNickName();
        // Read as a public field because there is no getter, so the copy keeps the same access
        // token as the source.
        accessToken = user.accessToken;
    }
}
