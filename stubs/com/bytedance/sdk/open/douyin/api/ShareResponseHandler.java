package com.bytedance.sdk.open.douyin.api;

/**
 * Stand-in for the Douyin open SDK (it hands requests to the Douyin app, not on this machine):
 * told the answer that DouYinOpenApi.handleIntent reads.
 */
public interface ShareResponseHandler {
    void onResp(ShareResponse response);
}
