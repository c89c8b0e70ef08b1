package com.calvira.sdk.share.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.api.ShareResponse;
import com.bytedance.sdk.open.douyin.api.ShareResponseHandler;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.share.CalviRaShareDYImp;

/**
 * Receives Douyin's share answers (Douyin starts it as the callerLocalEntry of CalviRaShareDYImp),
 * routes them to CalviRaShareDYImp.listener, then closes itself.
 */
public class DouYinEntryActivity extends Activity implements ShareResponseHandler {
    private DouYinOpenApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = DouYinOpenApiFactory.create(this);
        handleAnswer(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step when an answer arrives at an instance that is already running.
        setIntent(intent);
        handleAnswer(intent);
    }

    private void handleAnswer(Intent intent) {
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onResp(ShareResponse response) {
        XJOnShareListener listener = CalviRaShareDYImp.listener;
        if (listener == null) {
            return;
        }
        if (response.isSucceed()) {
            listener.onShareSuc();
        } else if (response.isCancel()) {
            listener.onShareCancel();
        } else {
            listener.onShareError(new BaseXJException(response.errorCode, response.errorMsg));
        }
    }
}
