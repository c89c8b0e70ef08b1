package com.calvira.sdk.util.common;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

public class CheckUtil {

    /**
     * "" for a valid account name, else the message to show.
     */
    public static String checkNomalAccountVaild(String account) {
        if (TextUtils.isEmpty(account)) {
            return "请输入账号";
        }
        if (account.length() < 6 || account.length() > 20) {
            return "账号长度为6-20位";
        }
        if (!account.matches("[A-Za-z0-9_]+")) {
            return "账号只能由字母、数字和下划线组成";
        }
        return "";
    }

    /**
     * "" for a valid password, else the message to show.
     */
    public static String checkPasswdVaild(String password) {
        if (TextUtils.isEmpty(password)) {
            return "请输入密码";
        }
        if (password.length() < 6 || password.length() > 20) {
            return "密码长度为6-20位";
        }
        return "";
    }

    /**
     * Keeps spaces out of what is typed into the field.
     */
    public static void inputFilterSpace(EditText editText) {
        InputFilter noSpace = (source, start, end, dest, dstart, dend) -> {
            String text = source.subSequence(start, end).toString();
            return text.contains(" ") ? text.replace(" ", "") : null;
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = noSpace;
        editText.setFilters(filters);
    }

    /**
     * True for null, blank text and the text "null".
     */
    public static boolean checkNull(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text.trim());
    }
}
