package com.bytedance.sdk.open.douyin.model;

/**
 * Stand-in for the Douyin open SDK (it hands requests to the Douyin app, not on this machine):
 * a web page to send to a contact.
 */
public class ContactHtmlObject {
    private String html;
    private String title;

    public void setHtml(String html) {
        this.html = html;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtml() {
        return html;
    }

    public String getTitle() {
        return title;
    }
}
