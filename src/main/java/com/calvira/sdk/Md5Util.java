/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 uppercase hex digits. A null or empty input
 * digests no bytes.
 */
package com.calvira.sdk;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Util {
    public static String md5(String str) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            if (!TextUtils.isEmpty(str)) {
                digest.update(str.getBytes("UTF-8"));
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        byte[] byteArray = digest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Pads single-digit bytes. For example, 0x0A would become "a" on its own, so a "0" is
            // added to give "0a", which becomes "0A" after upper-casing.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString().toUpperCase();
    }
}
