/*
 * Shares a link or a local image to QQ friends (scene 0) or to Qzone (scene 1) through the Tencent
 * SDK. init creates the Tencent instance that startShare and onActivityResult depend on; if init
 * never ran, startShare reports an error instead. Every share call uses the single
 * defaultUiListener, whose callbacks forward to the listener stored by the latest startShare call.
 * Results only arrive if the host passes its activity results into onActivityResult.
 */
package com.calvira.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.ShareCheckResult;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJShareType;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.base.toast.ToastUtil;

import java.util.ArrayList;

public class CalviRaShareQQImp implements ICalviRaShare {

    private Tencent mTencent;
    private XJOnShareListener listener;
    private String APP_AUTHORITIES = ".xjqqshare.fileProvider";
    private String TAG = this.getClass().getSimpleName();


    @Override
    public void init(Context context, CalviRaShareConfigInfo configInfo) {
        String appId = configInfo.setupAppId;
        // For example, the package com.example.app gives com.example.app.xjqqshare.fileProvider,
        // which is handed to Tencent.createInstance.
        String authorities = context.getPackageName() + APP_AUTHORITIES;
        Log.d(TAG, "init: appId=" + appId + ", authorities=" + authorities + ", context=" + context);
        mTencent = Tencent.createInstance(appId, context, authorities);
        Log.d(TAG, "init: mTencent=" + mTencent);
        Tencent.setIsPermissionGranted(true);

    }

    @Override
    public ShareCheckResult onCheck(Context context) {
        return null;
    }

    @Override
    public void startShare(Activity activity, XJShareInfo info, XJOnShareListener listener) {
        // Stored before any check, so the shared callbacks report to this call's listener.
        this.listener = listener;
        if (mTencent == null) {
            listener.onShareError(new BaseXJException("mTencent is null"));
            return;
        }
        // This only shows a toast and a log; the share is still attempted.
        if (!mTencent.isQQInstalled(activity)) {
            Log.e(TAG, "QQ应用未安装");
            ToastUtil.showToast(activity, "请先安装QQ", Toast.LENGTH_SHORT);
        }

        Bundle share = new Bundle();

        // A type other than link or image leaves the Bundle empty. A scene other than 0 or 1 sends
        // nothing, although the log below still runs.
        if (0 == info.scene) { // 分享给好友
            if (info.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
                share.putInt("req_type", 1);
                share.putString("title", info.title);   //标题
                share.putString("targetUrl", info.shareUrl);//分享跳转URL
            } else if (info.shareType == XJShareType.SHARE_TYPE_IMAGE.getType()) {
                share.putInt("req_type", 5);
                share.putString("imageLocalUrl", info.imageUrl);
            }
            mTencent.shareToQQ(activity, share, defaultUiListener);
        } else if (1 == info.scene) { // 分享到QQ空间
            if (info.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
                share.putInt("req_type", 1);
                //这条分享消息被好友点击后的跳转URL。
                share.putString("targetUrl", info.shareUrl);

                //分享的标题。
                share.putString("title", info.title);

                mTencent.shareToQzone(activity, share, defaultUiListener);
            } else if (info.shareType == XJShareType.SHARE_TYPE_IMAGE.getType()) {
                // Qzone images go in as a one-element list under imageUrl and are sent through
                // publishToQzone rather than shareToQzone.
                share.putInt("req_type", 3);
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(info.imageUrl);
                share.putStringArrayList("imageUrl", imageUrls);
                mTencent.publishToQzone(activity, share, defaultUiListener);
            }
        }


        // Runs after the SDK call, so it logs the parameters that were just sent.
        Log.d(TAG, "开始QQ分享，参数: " + share.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without init there is no instance, so results are dropped. Otherwise Tencent dispatches
        // them to defaultUiListener.
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, defaultUiListener);
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 分享回调
     */
    public DefaultUiListener defaultUiListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            Log.i(TAG, "onCancel = ");
            if (listener != null) {
                listener.onShareCancel();
            }
        }

        @Override
        public void onComplete(Object o) {
            Log.i(TAG, "onComplete = " + o.toString());
            if (listener != null) {
                listener.onShareSuc();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.e(TAG, "onError : code = " + uiError.errorCode
                    + " , errorMessage = " + uiError.errorMessage
                    + " , errorDetail = " + uiError.errorDetail
            );
            if (listener != null) {
                // The SDK error code and message are carried into the exception; errorDetail only
                // reaches the log.
                listener.onShareError(new BaseXJException(uiError.errorCode, uiError.errorMessage));
            }
        }

        @Override
        public void onWarning(int code) {
            Log.w(TAG, "onWarning:code = " + code);
            // Code -19 gets an extra log line asking for QQ read access to the shared file. No
            // warning ever reaches the listener.
            if (code == -19) {
                Log.w(TAG, "onWarning:请授权手Q访问分享的文件的读取权限! ");
            }
        }
    };
}
