/*
 * Verification-code kinds and the integer codes sent for them.
 */
package com.calvira.sdk.entity.type;

public enum ValidCodeType {

    NORMAL(1),
    /**
     * Shares code 1 with NORMAL, so the code alone cannot tell these two apart.
     */
    REMOTE(1),
    NEW(2),
    LOGIN_REG(3);

    private int verifyCodeType;

    ValidCodeType(int verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    public int getVerifyCodeType() {
        return verifyCodeType;
    }

}
