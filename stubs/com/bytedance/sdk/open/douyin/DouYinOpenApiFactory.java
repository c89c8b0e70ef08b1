package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.api.ShareResponse;
import com.bytedance.sdk.open.douyin.api.ShareResponseHandler;

import java.util.ArrayList;

/**
 * Stand-in for the Douyin open SDK, which hands requests to the Douyin app (not on this machine):
 * each request goes to Douyin's package as an Intent; installed is what the package manager says.
 * Douyin answers by starting the request's caller_local_entry in caller_package, with the answer's
 * error code and message as extras.
 */
public class DouYinOpenApiFactory {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    public static final String ACTION_SHARE_TO_CONTACT = "com.bytedance.sdk.open.action.SHARE_TO_CONTACT";
    public static final String ACTION_SHARE = "com.bytedance.sdk.open.action.SHARE";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_ERROR_MSG = "error_msg";

    private static DouYinOpenConfig config;

    public static void init(DouYinOpenConfig openConfig) {
        config = openConfig;
    }

    public static DouYinOpenApi create(final Activity activity) {
        if (config == null) {
            throw new IllegalStateException("DouYinOpenApiFactory.init was not called");
        }
        final String clientKey = config.clientKey;
        return new DouYinOpenApi() {
            @Override
            public boolean isAppInstalled() {
                try {
                    activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isAppSupportShareToContacts() {
                // In this stub, support for sharing to a contact is the same as Douyin being
                // installed. The Douyin open SDK also checks that the installed Douyin version
                // supports sharing to contacts.
                return isAppInstalled();
            }

            @Override
            public boolean shareToContacts(ShareToContact.Request request) {
                Intent intent = request(ACTION_SHARE_TO_CONTACT, request.callerLocalEntry, request.mMediaContent);
                if (request.htmlObject != null) {
                    intent.putExtra("html_url", request.htmlObject.getHtml());
                    intent.putExtra("html_title", request.htmlObject.getTitle());
                }
                return send(intent);
            }

            @Override
            public boolean share(Share.Request request) {
                Intent intent = request(ACTION_SHARE, request.callerLocalEntry, request.mMediaContent);
                intent.putExtra("share_to_type", request.shareToType);
                return send(intent);
            }

            @Override
            public boolean handleIntent(Intent intent, ShareResponseHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERROR_CODE)) {
                    return false;
                }
                handler.onResp(new ShareResponse(intent.getIntExtra(EXTRA_ERROR_CODE, ShareResponse.SUCCESS),
                        intent.getStringExtra(EXTRA_ERROR_MSG)));
                return true;
            }

            private Intent request(String action, String callerLocalEntry, MediaContent media) {
                Intent intent = new Intent(action).setPackage(DOUYIN_PACKAGE)
                        .putExtra("client_key", clientKey)
                        .putExtra("caller_package", activity.getPackageName())
                        .putExtra("caller_local_entry", callerLocalEntry);
                if (media != null && media.mMediaObject != null) {
                    intent.putStringArrayListExtra("image_paths", new ArrayList<>(media.mMediaObject.mImagePaths));
                }
                return intent;
            }

            private boolean send(Intent intent) {
                try {
                    activity.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Log.w("DouYinOpenApi", "Douyin is not installed: " + e.getMessage());
                    return false;
                }
            }
        };
    }
}
