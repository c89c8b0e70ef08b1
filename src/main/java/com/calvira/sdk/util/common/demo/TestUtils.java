/*
 * Shows a toast when the MyTest class declares at least one field or method, which it checks by
 * reflection; releaseTest is the entry point and passes its context straight to that check.
 */
package com.calvira.sdk.util.common.demo;

import android.content.Context;

import com.calvira.sdk.base.toast.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TestUtils {
    public static String TAG = "TestUtils";

    public static void releaseTest(Context context) {

        testData(context);
    }

    private static void testData(Context context) {
        new MyTest();
        // Only members declared on MyTest itself count here, because getDeclaredFields and
        // getDeclaredMethods leave out inherited ones.
        Field[] fields = MyTest.class.getDeclaredFields();
        Method[] methods = MyTest.class.getDeclaredMethods();
        if ((fields != null && fields.length > 0) || methods != null && methods.length > 0) {
            ToastUtil.showToast("测试的游戏包", context);
        }
    }


}
