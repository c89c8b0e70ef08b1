package com.calvira.sdk;

public class PrivacyPolicyDialogFactory {

    public static BaseDialog create(int type) {
        return TextDialog.newInstance("隐私政策",
                "我们重视您的隐私。本政策说明我们收集哪些信息、如何使用这些信息以及您享有的权利。",
                "我知道了", String.valueOf(type));
    }
}
