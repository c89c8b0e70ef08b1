package com.bytedance.sdk.open.douyin;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;

/**
 * Stand-in for the Douyin open SDK (it hands requests to the Douyin app, not on this machine):
 * a share to a Douyin contact, a web page or media.
 */
public class ShareToContact {
    public static class Request {
        public ContactHtmlObject htmlObject;
        public MediaContent mMediaContent;
        public String callerLocalEntry;
    }
}
