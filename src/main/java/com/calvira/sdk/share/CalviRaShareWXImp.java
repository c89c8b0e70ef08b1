/*
 * Shares a link or a local image to WeChat through the WeChat open SDK. init stores a non-empty
 * app id in XJWXBaseConfig, then creates and registers the API object that startShare uses.
 * startShare puts the listener into the static XJWXBaseConfig.xjOnShareListener, builds a request
 * by share type and sends it. The send callback here only reports failures, and info.scene is
 * copied into the request unchanged instead of being branched on as in the other share classes.
 */
package com.calvira.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.SendReqCallback;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.ShareCheckResult;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJShareType;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.weixin.base.XJWXBaseConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CalviRaShareWXImp implements ICalviRaShare {
    private IWXAPI api;
    private String authority = ".xjwxshare.fileProvider";
    private String wxPackageName = "com.tencent.mm";
    private String TAG = this.getClass().getSimpleName();

    @Override
    public void init(Context context, CalviRaShareConfigInfo configInfo) {
        if (!TextUtils.isEmpty(configInfo.setupAppId)) {
            XJWXBaseConfig.mAppId = configInfo.setupAppId;
        }
        api = WXAPIFactory.createWXAPI(context, configInfo.setupAppId, true);
        api.registerApp(configInfo.setupAppId);
    }

    @Override
    public ShareCheckResult onCheck(Context context) {
        return null;
    }

    @Override
    public void startShare(Activity activity, XJShareInfo info, XJOnShareListener listener) {
        Log.i(TAG, "startShare info = " + info);
        XJWXBaseConfig.xjOnShareListener = listener;

        // A missing app only shows a toast; sending is still attempted.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(activity, "请先安装微信", Toast.LENGTH_SHORT);
        }

        SendMessageToWX.Req req = null;
        if (info.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
            req = getLinkShareRequest(info);
        } else if (info.shareType == XJShareType.SHARE_TYPE_IMAGE.getType()) {
            req = getImageShareRequest(activity, info);
        }

        // A type other than link or image produces no request, so nothing is sent and the listener
        // hears nothing.
        if (req != null) {
            api.sendReq(req, new SendReqCallback() {
                @Override
                public void onSendFinish(boolean success) {
                    Log.i(TAG, "onSendFinish" + success);
                    // Only a failed send reaches the listener from here; a successful send
                    // produces no callback in this method.
                    if (listener != null && !success) {
                        listener.onShareError(new BaseXJException("分享失败"));
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        api = null;
    }

    private SendMessageToWX.Req getImageShareRequest(Activity activity, XJShareInfo info) {
        BitmapFactory.decodeFile(info.imageUrl);

        WXImageObject imageObject = new WXImageObject();

        // The path becomes a content URI under the package name plus authority. WeChat's package
        // is then granted read access so it can open imagePath.
        File file = new File(info.imageUrl);
        Uri imageUri = FileProvider.getUriForFile(
                activity,
                activity.getPackageName() + authority,
                file);

        activity.grantUriPermission(wxPackageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        imageObject.imagePath = imageUri.toString();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the current time in milliseconds as text, so two requests built in
        // the same millisecond share one value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = info.scene;

        return req;
    }

    private SendMessageToWX.Req getLinkShareRequest(XJShareInfo info) {
        String url = "";
        try {
            url = URLDecoder.decode(info.shareUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this wrap into an unchecked exception is not
            // expected to fire.
            throw new RuntimeException(e);
        }

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        // The page object is passed to the constructor and also set on mediaObject.
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.mediaObject = webPage;
        msg.description = info.description;// 分享描述
        msg.title = info.title;// 分享标题

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = info.scene;

        return req;
    }

}
