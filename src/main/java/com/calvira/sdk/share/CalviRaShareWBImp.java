/*
 * Shares a link (as a webpage card) or a local image to Weibo through the Weibo SDK. init
 * registers the app and sets mHasInit only when the SDK's success callback fires, so startShare
 * fails with an error until then. startShare picks a message builder by share type and sends the
 * result. The outcome comes back when the host forwards activity results to onActivityResult,
 * which maps the SDK callback onto the stored listener. onDestroy drops both the listener and the
 * API object.
 */
package com.calvira.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.ShareCheckResult;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJShareType;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.base.toast.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

public class CalviRaShareWBImp implements ICalviRaShare {
    private IWBAPI mWBAPI;
    private Context mContext;
    private XJOnShareListener mListener;
    /**
     * Set asynchronously by the registerApp success callback. It stays false after a failed
     * registration, because onInitFailure does nothing.
     */
    private boolean mHasInit = false;

    @Override
    public void init(Context context, CalviRaShareConfigInfo configInfo) {
        AuthInfo authInfo = new AuthInfo(context, configInfo.setupAppId, configInfo.redirectUrl, configInfo.scope);
        mWBAPI = WBAPIFactory.createWBAPI(context);
        mWBAPI.registerApp(context, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
                mHasInit = true;
            }

            @Override
            public void onInitFailure(Exception e) {

            }
        });
        // Kept for getLinkShareRequest, which loads the thumbnail logo from this context's
        // resources.
        mContext = context;
    }

    @Override
    public ShareCheckResult onCheck(Context context) {
        return null;
    }

    @Override
    public void startShare(Activity activity, XJShareInfo info, XJOnShareListener listener) {
        if (!mHasInit) {
            if (listener != null) {
                listener.onShareError(new BaseXJException("分享微博失败，请先初始化"));
            }
            return;
        }

        // Unlike the other share classes, a missing app here ends the call after the toast, and
        // the listener gets no callback.
        if (!isWeiboInstalled(activity)) {
            ToastUtil.showToast("请安装微博", activity);
            return;
        }
        // Saved only after both checks pass, so a rejected call leaves the previous listener in
        // place for any pending result.
        mListener = listener;
        WeiboMultiMessage weiboMultiMessage = null;
        if (info.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
            weiboMultiMessage = getLinkShareRequest(info);
        } else if (info.shareType == XJShareType.SHARE_TYPE_IMAGE.getType()) {
            weiboMultiMessage = getImageShareRequest(info);
        }

        // Null means either an unsupported share type or an image object that failed checkArgs.
        if (weiboMultiMessage == null) {
            if (listener != null) {
                listener.onShareError(new BaseXJException("分享微博失败，没有具体分享内容"));
            }
            return;
        }

        mWBAPI.shareMessage(activity, weiboMultiMessage, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWBAPI != null) {
            // Callbacks go to mListener, which belongs to the last startShare call that got past
            // its checks.
            mWBAPI.doResultIntent(data, new WbShareCallback() {
                @Override
                public void onComplete() {
                    if (mListener != null) {
                        mListener.onShareSuc();
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    if (mListener != null) {
                        mListener.onShareError(new BaseXJException(uiError.errorMessage));
                    }
                }

                @Override
                public void onCancel() {
                    if (mListener != null) {
                        mListener.onShareCancel();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        mListener = null;
        mWBAPI = null;
    }

    private WeiboMultiMessage getImageShareRequest(XJShareInfo info) {
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();

        // decodeFile yields null when the path can't be decoded. Whether the object is still
        // usable is decided by checkArgs below.
        Bitmap bitmapShare = BitmapFactory.decodeFile(info.imageUrl);
        imageObject.setImageData(bitmapShare);
        imageObject.description = info.description;
        imageObject.title = info.title;

        if (imageObject.checkArgs()) {
            weiboMultiMessage.imageObject = imageObject;
            return weiboMultiMessage;
        } else {
            return null;
        }
    }

    private WeiboMultiMessage getLinkShareRequest(XJShareInfo info) {
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        WebpageObject mediaObject = new WebpageObject();
        // Each message gets a fresh random identifier.
        mediaObject.identify = UUID.randomUUID().toString();
        mediaObject.title = info.title;
        mediaObject.description = info.description;

        // 设置缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), info.logo);

        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            // Encodes the thumbnail as JPEG at quality 85 and stores the bytes as thumbData.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            byte[] data = stream.toByteArray();
            mediaObject.thumbData = data;

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        mediaObject.actionUrl = info.shareUrl;
        // The title doubles as the default text.
        mediaObject.defaultText = info.title;
        weiboMultiMessage.mediaObject = mediaObject;

        return weiboMultiMessage;
    }

    /**
     * Returns true only when the package manager knows com.sina.weibo. An absent package throws
     * NameNotFoundException, which is mapped to false.
     */
    public static boolean isWeiboInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.sina.weibo",
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
