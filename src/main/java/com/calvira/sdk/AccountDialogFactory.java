package com.calvira.sdk;

public class AccountDialogFactory {

    /**
     * Shows the account to be registered; confirm fires the dialog's ActionCallBack with the type.
     */
    public static BaseDialog create(String account, String type) {
        return TextDialog.newInstance("确认账号", "即将注册的账号：" + account, "确认", type);
    }
}
