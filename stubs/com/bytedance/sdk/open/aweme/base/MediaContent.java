package com.bytedance.sdk.open.aweme.base;

/**
 * Stand-in for the Douyin open SDK (it hands requests to the Douyin app, not on this machine):
 * the media of a share.
 */
public class MediaContent {
    public ImageObject mMediaObject;
}
