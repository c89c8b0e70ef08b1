package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;

/**
 * Stand-in for the Douyin open SDK (it hands requests to the Douyin app, not on this machine):
 * a post to Douyin.
 */
public class Share {
    public static class Request {
        public MediaContent mMediaContent;
        public String callerLocalEntry;
        public int shareToType;
    }
}
