/*
 * Receives WeChat responses to login and share requests and turns each one into calls on the
 * listeners held in XJWXBaseConfig, then closes itself. The API is created in onCreate with
 * XJWXBaseConfig.mAppId, so that value must be set before this activity starts. Both onCreate and
 * onNewIntent pass their intent to handleIntent, which calls back onResp or onReq on this
 * activity.
 */
package com.calvira.sdk.weixin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvira.sdk.exception.BaseXJException;

public class XJWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static String TAG = "XJWXEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, XJWXBaseConfig.mAppId, false);
        Intent intent = getIntent();
        api.handleIntent(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the latest one if this instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "微信onResp errCode=" + resp.errCode + " type = " + resp.getType());
        // Dispatches first on the result code and then on the response type. A type other than
        // login or share gets no callback in any branch.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A login response is cast to SendAuth.Resp; a share response goes to the share
                // listener. Other types get no callback.
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // The authorization code goes through XJWXBaseConfig.callback rather than
                    // straight to the login listener, so the code is recorded before the listener
                    // hears about it.
                    String code = ((SendAuth.Resp) resp).code;
                    Log.i("XJLog","code："+code);
                    if (XJWXBaseConfig.callback != null) {
                        XJWXBaseConfig.callback.weixinSuc(code);
                    }
                } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    if (XJWXBaseConfig.xjOnShareListener != null) {
                        XJWXBaseConfig.xjOnShareListener.onShareSuc();
                    }
                }
                break;
            //发送失败
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                // Only the share listener hears about a failed send. A login response with this
                // code gets no callback.
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    if (XJWXBaseConfig.xjOnShareListener != null) {
                        XJWXBaseConfig.xjOnShareListener.onShareError(new BaseXJException(resp.errCode));
                    }
                }
                break;
            //用户取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:

                // A cancelled login calls onCancel rather than onFailure, so callers can tell the
                // two apart.
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    if (XJWXBaseConfig.xjThirdPartLoginCallback != null) {
                        XJWXBaseConfig.xjThirdPartLoginCallback.onCancel();
                    }
                } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    if (XJWXBaseConfig.xjOnShareListener != null) {
                        XJWXBaseConfig.xjOnShareListener.onShareCancel();
                    }
                }
                break;
            //通用错误
            case BaseResp.ErrCode.ERR_COMM:
            // ERR_COMM falls through to this branch, as does any code not listed above, for
            // example an auth-denied result. Each of them is reported as a generic error with a
            // fixed message, and the numeric code is not passed on.
            default:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    if (XJWXBaseConfig.xjThirdPartLoginCallback != null) {
                        XJWXBaseConfig.xjThirdPartLoginCallback.onFailure(new BaseXJException("未知错误"));
                    }
                } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    if (XJWXBaseConfig.xjOnShareListener != null) {
                        XJWXBaseConfig.xjOnShareListener.onShareError(new BaseXJException("未知错误"));
                    }
                }
                break;
        }
        // Runs after every response, whatever its code, so the activity closes after each
        // callback.
        this.finish();
    }

    /**
     * Requests sent from WeChat to the app get no handling here.
     */
    @Override
    public void onReq(BaseReq req) {

    }

}
