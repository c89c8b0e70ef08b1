package com.gallelio.apiadapter.uc;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.gallelio.BaseCallBack;
import com.gallelio.apiadapter.IActivityAdapter;
import com.gallelio.apiadapter.IAdapterFactory;
import com.gallelio.apiadapter.IExtendAdapter;

/**
 * Stand-in for the channel adapter's factory, which in the full program wraps the channel's own
 * SDK (a sign-in and billing service). It supports no channel function of its own.
 */
public class AdapterFactory implements IAdapterFactory, IActivityAdapter, IExtendAdapter {
    private static final String TAG = "ChannelAdapter";

    @Override
    public IActivityAdapter adtActivity() {
        return this;
    }

    @Override
    public IExtendAdapter adtExtend() {
        return this;
    }

    @Override
    public void onApplicationInit(Application application) {
        Log.d(TAG, "channel SDK stand-in: application init");
    }

    @Override
    public boolean isFunctionSupported(int funcCode) {
        return false;
    }

    @Override
    public String callFunction(Activity activity, int funcCode) {
        Log.d(TAG, "unsupported channel function " + funcCode);
        return "";
    }

    @Override
    public void callFunctionWithParams(Activity activity, int funcCode, Object... params) {
        Log.d(TAG, "unsupported channel function " + funcCode);
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int funcCode, BaseCallBack callBack, Object... params) {
        Log.d(TAG, "unsupported channel function " + funcCode);
    }
}
