/*
 * Maps each platform constant to the short lowercase tag returned by getPlatformType. No method
 * here turns a tag back into a constant, and Enum.valueOf expects the constant name, not the tag.
 */
package com.calvira.sdk.entity.type;

public enum XJPlatformType {

    XJ_PLATFORM_TYPE_DD("dd"),
    XJ_PLATFORM_TYPE_HF("hf"),
    XJ_PLATFORM_TYPE_LJ("lj"),
    XJ_PLATFORM_TYPE_LJO("ljo"),
    XJ_PLATFORM_TYPE_LL("ll"),
    XJ_PLATFORM_TYPE_LQ("lq"),
    XJ_PLATFORM_TYPE_MJ("mj"),
    XJ_PLATFORM_TYPE_DY("dy"),
    XJ_PLATFORM_TYPE_WE("we");

    private String platformType;

    XJPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getPlatformType() {
        return platformType;
    }
}
