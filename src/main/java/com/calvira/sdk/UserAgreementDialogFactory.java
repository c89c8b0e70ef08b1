package com.calvira.sdk;

public class UserAgreementDialogFactory {

    public static BaseDialog create(int type) {
        return TextDialog.newInstance("用户协议",
                "欢迎使用本游戏服务。注册或登录即表示您同意遵守本协议的各项条款。",
                "我知道了", String.valueOf(type));
    }
}
