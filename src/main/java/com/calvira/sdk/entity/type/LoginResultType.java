/*
 * Names five login outcomes, each carrying a fixed integer result code, 100 through 104 in
 * declaration order, that getResultType returns.
 */
package com.calvira.sdk.entity.type;

public enum LoginResultType {

    LOGIN_RESULT_TYPE_SUC(100),
    LOGIN_RESULT_TYPE_FAIL(101),
    LOGIN_RESULT_TYPE_CANCEL(102),
    LOGIN_RESULT_ONE_LOGIN(103),
    LOGIN_RESULT_TYPE_LOAD(104);

    private int resultType;

    LoginResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getResultType() {
        return resultType;
    }

}
