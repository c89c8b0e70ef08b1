/*
 * Enumerates payment channels with the non-contiguous integer codes returned by getPayType, where
 * DEFAULT is 0.
 */
package com.calvira.sdk.entity.type;

public enum PayType {

    DEFAULT(0),
    ALIPAY(1),
    WX(6),
    PP(7),
    MY_CARD(9),
    HUAWEI_PAY(29);

    private int payType;

    PayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

}
