package com.calvira.sdk.base.share;

/**
 * What to share. scene picks the channel's target (0 a friend or contact, 1 the channel's feed;
 * WeChat takes its own scene values), shareType an XJShareType's type, logo a drawable id.
 */
public class XJShareInfo {
    public int scene;
    public int shareType;
    public String title;
    public String shareUrl;
    public String imageUrl;
    public String description;
    public int logo;

    @Override
    public String toString() {
        return "XJShareInfo{scene=" + scene + ", shareType=" + shareType + ", title='" + title
                + "', shareUrl='" + shareUrl + "', imageUrl='" + imageUrl + "'}";
    }
}
