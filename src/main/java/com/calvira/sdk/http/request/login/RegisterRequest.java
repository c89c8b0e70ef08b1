package com.calvira.sdk.http.request.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An account to register, as the account server takes it.
 */
public class RegisterRequest {
    private String loginName;
    private String loginPwd;
    private String ywPwd;
    private String visitor;
    private int typeId;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setYwPwd(String ywPwd) {
        this.ywPwd = ywPwd;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("loginName", loginName)
                .put("loginPwd", loginPwd)
                .put("ywPwd", ywPwd)
                .put("visitor", visitor)
                .put("typeId", typeId);
    }
}
