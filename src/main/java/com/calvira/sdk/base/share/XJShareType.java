package com.calvira.sdk.base.share;

public enum XJShareType {
    SHARE_TYPE_LINK(1),
    SHARE_TYPE_IMAGE(2);

    private final int type;

    XJShareType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
