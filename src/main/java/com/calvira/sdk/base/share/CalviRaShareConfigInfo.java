package com.calvira.sdk.base.share;

/**
 * A channel's app registration: its app id and key, and for Weibo the redirect url and scope.
 */
public class CalviRaShareConfigInfo {
    public String setupAppId;
    public String setupAppKey;
    public String redirectUrl;
    public String scope;
}
