/*
 * Shares a link or a local image to Douyin through the Douyin open SDK, either to a contact (scene
 * 0) or as a post (scene 1). init must run first, because it configures the SDK factory with the
 * app key that the create call in startShare relies on. Image paths become FileProvider content
 * URIs, and three fixed app packages are granted read access before the URI string goes to the
 * SDK. The listener lives in a static field, so the latest startShare call replaces any earlier
 * one for every instance.
 */
package com.calvira.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.ShareCheckResult;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJShareType;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.base.toast.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class CalviRaShareDYImp implements ICalviRaShare {
    /**
     * Appended to the host package name to form the FileProvider authority, e.g. com.example.app
     * becomes com.example.app.xjdyshare.fileProvider. It has to match a provider declared in the
     * manifest, or getUriForFile throws IllegalArgumentException.
     */
    public static final String authority = ".xjdyshare.fileProvider";
    public static XJOnShareListener listener;

    public String callerLocalEntry = "com.calvira.sdk.share.douyinapi.DouYinEntryActivity";

    @Override
    public void init(Context context, CalviRaShareConfigInfo configInfo) {
        DouYinOpenConfig douYinOpenConfig = new DouYinOpenConfig(configInfo.setupAppKey);
        DouYinOpenApiFactory.init(douYinOpenConfig);
    }

    @Override
    public void startShare(Activity activity, XJShareInfo info, XJOnShareListener listener) {
        CalviRaShareDYImp.listener = listener;

        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);

        // A missing app only shows a toast; the request below is still built and sent.
        if (!douYinOpenApi.isAppInstalled()) {
            ToastUtil.showToast(activity, "请先安装抖音", Toast.LENGTH_SHORT);
        }

        // Scene 0 builds a contact request and scene 1 builds a post. Any other scene value sends
        // nothing.
        if (0 == info.scene) {
            // 分享到联系人
            ShareToContact.Request request = new ShareToContact.Request();

            // A share type other than link or image leaves the contact request with no content at
            // all.
            if (info.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
                // HTML
                ContactHtmlObject html = new ContactHtmlObject();
                html.setHtml(info.shareUrl);
                html.setTitle(info.title);
                request.htmlObject = html;
            } else if (info.shareType == XJShareType.SHARE_TYPE_IMAGE.getType()) {
                ArrayList<String> imagePaths = getUriStringListByImageUrl(activity, info);

                // 图片
                ImageObject imageObject = new ImageObject();
                imageObject.mImagePaths = imagePaths;
                MediaContent mediaContent = new MediaContent();
                mediaContent.mMediaObject = imageObject;
                request.mMediaContent = mediaContent;
            }


            request.callerLocalEntry = callerLocalEntry;

            // When the installed app can't share to contacts, nothing is sent and the listener
            // gets no call.
            if (douYinOpenApi.isAppSupportShareToContacts()) {
                douYinOpenApi.shareToContacts(request);
            }

        } else if (1 == info.scene) {
            // Posting rejects links with a toast, and every non-link type takes the image path.
            if (info.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
                ToastUtil.showToast(activity, "转发内容到抖音,不支持分享链接", Toast.LENGTH_SHORT);
            } else {
                ArrayList<String> imagePaths = getUriStringListByImageUrl(activity, info);

                // 图片
                Share.Request request = new Share.Request();
                MediaContent mediaContent = new MediaContent();
                ImageObject imageObject = new ImageObject();
                imageObject.mImagePaths = imagePaths;
                mediaContent.mMediaObject = imageObject;
                request.mMediaContent = mediaContent;

                request.callerLocalEntry = callerLocalEntry;

                request.shareToType = 1;
                douYinOpenApi.share(request);
            }
        }
    }

    /**
     * Returns at most one entry. The list is empty when imageUrl is null or empty; otherwise it
     * holds the content URI string for that file path.
     */
    private static ArrayList<String> getUriStringListByImageUrl(Activity activity, XJShareInfo info) {
        ArrayList<String> imagePaths = new ArrayList<>();

        if (TextUtils.isEmpty(info.imageUrl)) {
            return imagePaths;
        }

        File file = new File(info.imageUrl);
        Uri imageUri = FileProvider.getUriForFile(
                activity,
                activity.getPackageName() + authority,
                file);

        // Without these grants the receiving app could not open the file behind the content URI,
        // since the URI by itself carries no read access.
        activity.grantUriPermission("com.ss.android.ugc.aweme", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.grantUriPermission("com.ss.android.ugc.aweme.lite", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.grantUriPermission("com.ss.android.ugc.live", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        imagePaths.add(imageUri.toString());

        return imagePaths;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public ShareCheckResult onCheck(Context context) {
        return null;
    }

    @Override
    public void onDestroy() {

    }
}
