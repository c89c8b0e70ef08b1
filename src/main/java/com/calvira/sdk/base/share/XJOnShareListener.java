package com.calvira.sdk.base.share;

import com.calvira.sdk.exception.BaseXJException;

public interface XJOnShareListener {
    void onShareSuc();

    void onShareCancel();

    void onShareError(BaseXJException e);
}
