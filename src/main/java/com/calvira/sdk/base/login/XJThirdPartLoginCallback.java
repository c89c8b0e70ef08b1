package com.calvira.sdk.base.login;

import com.calvira.sdk.exception.BaseXJException;

public interface XJThirdPartLoginCallback {
    void onSuccess(XJUserInfo userInfo);

    void onCancel();

    void onFailure(BaseXJException e);
}
