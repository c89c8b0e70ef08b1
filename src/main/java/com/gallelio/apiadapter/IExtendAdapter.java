/*
 * The three call forms differ in how they answer: a returned String, nothing, or a later answer
 * through BaseCallBack with extra parameters.
 */
package com.gallelio.apiadapter;

import android.app.Activity;

import com.gallelio.BaseCallBack;

/**
 * The channel's special functions, by function code.
 */
public interface IExtendAdapter {
    boolean isFunctionSupported(int funcCode);

    String callFunction(Activity activity, int funcCode);

    void callFunctionWithParams(Activity activity, int funcCode, Object... params);

    void callFunctionWithParamsCallBack(Activity activity, int funcCode, BaseCallBack callBack, Object... params);
}
