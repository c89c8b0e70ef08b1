package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;

/**
 * Stand-in for the Douyin open SDK (it hands requests to the Douyin app, not on this machine).
 */
public interface DouYinOpenApi {
    boolean isAppInstalled();

    boolean isAppSupportShareToContacts();

    boolean shareToContacts(ShareToContact.Request request);

    boolean share(Share.Request request);

    /**
     * Reads Douyin's answer from the Intent that started the caller's entry screen and tells the
     * handler; false, and the handler is not told, when the Intent holds no answer.
     */
    boolean handleIntent(Intent intent, ShareResponseHandler handler);
}
