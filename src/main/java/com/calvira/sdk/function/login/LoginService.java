package com.calvira.sdk.function.login;

import android.app.Activity;
import android.app.Fragment;

import com.calvira.sdk.ActivityTracker;
import com.calvira.sdk.BaseDialog;
import com.calvira.sdk.DialogLifecycle;
import com.calvira.sdk.RegisterDialog;
import com.calvira.sdk.base.login.XJUserInfo;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.util.common.HttpUtil;
import com.gallelio.User;
import com.gallelio.utility.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The program's account service, talking to the account server at the address in the settings.
 */
public class LoginService {
    private static final int STATE_OK = 1;

    /**
     * Sends the account. The account that the server answers becomes the current user and the
     * register dialog closes; a refusal shows the server's message and lets the dialog try again.
     */
    public void register(RegisterRequest request) {
        JSONObject body;
        try {
            body = request.toJson();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        HttpUtil.postAsync(AppConfig.getInstance().getConfigValue("account_register_url"), body,
                new HttpUtil.Callback() {
                    @Override
                    public void onResult(JSONObject response, Exception error) {
                        BaseDialog dialog = findRegisterDialog();
                        if (response != null && response.optInt(BaseXJException.JSON_ERROR_CODE) == STATE_OK) {
                            User.getInstance().setUserInfo(new UserInfo(toUserInfo(response.optJSONObject("data"))));
                            if (dialog != null) {
                                dialog.dismissDialog();
                            }
                            return;
                        }
                        BaseXJException failure = response != null ? new BaseXJException(response)
                                : new XJNetworkException(XJNetworkException.CODE_NET_ERROR);
                        if (dialog != null) {
                            dialog.showToast(failure.getMessage());
                            ((DialogLifecycle) dialog).enableRegisterButton();
                        }
                    }
                });
    }

    private static XJUserInfo toUserInfo(JSONObject data) {
        XJUserInfo user = new XJUserInfo();
        if (data != null) {
            user.userNo = data.optString("userNo");
            user.loginName = data.optString("loginName");
            user.typeId = data.optInt("typeId");
            user.token = data.optString("token");
        }
        return user;
    }

    private static BaseDialog findRegisterDialog() {
        Activity activity = ActivityTracker.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(RegisterDialog.class.getSimpleName());
        return fragment instanceof RegisterDialog ? (BaseDialog) fragment : null;
    }
}
