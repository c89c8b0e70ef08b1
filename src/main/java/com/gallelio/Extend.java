/*
 * Extend is a lazily created singleton that front-ends configuration reads from AppConfig and
 * forwards calls to two back ends: the plugin system through PluginManager, and the channel
 * adapter from AdapterFactoryProvider. The adapter factory is fetched once, in the constructor,
 * and reused by every support check and call. callFunction, callFunctionWithParams and
 * callFunctionWithParamsCallBack first dispatch an AT_CALL_EXTEND_FUNCTION event to plugins and
 * then pass the same code to the adapter's extend interface, so plugins see each request before
 * the channel handles it. Function code 105 gets special handling in both the support check and
 * the callback path.
 */
package com.gallelio;

import android.app.Activity;
import android.util.Log;

import com.gallelio.apiadapter.IAdapterFactory;
import com.gallelio.plugin.PluginManager;
import com.gallelio.plugin.PluginNode;
import com.gallelio.utility.AppConfig;
import com.gallelio.utility.AdapterFactoryProvider;
import com.gallelio.utility.DeviceIdProvider;
import com.gallelio.utility.NodeReporter;

/**
 * 暴露给用户调用的API
 */
public class Extend {
    /**
     * Stays null until the first getInstance call creates the single instance.
     */
    private static Extend instance = null;
    private IAdapterFactory adapterFactory;
    private Extend(){
        // The factory is read once here, so later calls go to the adapter that existed when the
        // singleton was built.
        adapterFactory = AdapterFactoryProvider.getAdapterFactory();
    }

    /**
     * 获得Extend单实例
     *
     * @return
     */
    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }

        return instance;
    }

    public int getChannelType() {
        return AppConfig.getInstance().getCheckChannelType();
    }

    /**
     * 获取联运渠道
     * @return
     */
    public int getParentChannelType(){
        // An empty parent_channelcode entry falls back to the app's own channel type. For example,
        // "" returns getChannelType(), and "12" returns 12. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        if( AppConfig.getInstance().getConfigValue("parent_channelcode").equals("") ){
            return AppConfig.getInstance().getChannelType();
        }
        return Integer.valueOf(AppConfig.getInstance().getConfigValue("parent_channelcode"));
    }

    public String getExtrasConfig(String key) {
        return AppConfig.getInstance().getConfigValue(key);
    }

    /**
     * 获得生成的deviceID
     *
     * @param activity
     * @return
     */
    public String getDeviceID(Activity activity) {
        // Starts as "" so that an exception from DeviceIdProvider gives back an empty string
        // instead of propagating. The error is only logged.
        String deviceID = "";
        try {
            deviceID = DeviceIdProvider.getInstance(activity).getDeviceId();
        } catch (Exception e) {
            Log.e("quick", "getDeviceID erro" + e.toString());
        }

        return deviceID;
    }

    /**
     * 获得生成的OAID
     *
     * @param activity
     * @return
     */
    public String getOAID(Activity activity) {
        // Same pattern as getDeviceID: any exception is logged and "" is returned.
        String oaid = "";
        try {
            oaid = AppConfig.getInstance().getOaid();
        } catch (Exception e) {
            Log.e("quick", "getOaid erro" + e.toString());
        }
        return oaid;
    }

    public boolean isFunctionSupported(int funcCode) {

        // Code 105 is reported as supported without asking the adapter. Every other code is
        // answered by the adapter's extend interface.
        if (funcCode == 105) {
            return true;
        } else {
            return adapterFactory.adtExtend().isFunctionSupported(funcCode);
        }
    }

    /**
     * 埋点结点上传
     *
     * @param activity
     * @param eventCode
     * @param customParams 自定义上传参数
     */
    public void uploadNode(Activity activity, String eventCode, String customParams) {
        // Passes a null deviceID. The four-argument overload lets the caller supply one.
        NodeReporter.upload(activity, eventCode, customParams, null);
    }

    /**
     * 埋点结点上传
     *
     * @param activity
     * @param eventCode
     * @param customParams 自定义上传参数
     * @param deviceID
     */
    public void uploadNode(Activity activity, String eventCode, String customParams, String deviceID) {
        NodeReporter.upload(activity, eventCode, customParams, deviceID);
    }

    /**
     * 插件调用
     * @param activity
     * @param funcType 调用的方法，可不同参数
     * @param objects 参数
     */
    public void callPlugin(Activity activity, int funcType,  Object... objects) {
        Log.d("BaseLib1", "callPlugin  funcType : " + funcType);
        // Goes only to plugins. The adapter is not called on this path.
        PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, funcType,  objects);
    }

    /**
     * 插件调用
     * @param activity
     * @param funcType 调用的方法，可不同参数
     * @param callBack 回调函数
     * @param objects 参数
     */
    public void callPlugin(Activity activity, int funcType, BaseCallBack callBack, Object... objects) {
        Log.d("BaseLib2", "callPlugin  funcType : " + funcType);
        // Activity, funcType and the argument array are packed into one Object[] so the callback
        // dispatch receives them together.
        PluginManager.getInstance().dispatchWithCallBack(PluginNode.AT_CALL_EXTEND_FUNCTION, callBack, new Object[]{activity, funcType, objects});
    }

    /**
     * 插件调用
     * @param activity
     * @param funcType 调用的方法，可不同参数
     * @param callBack 回调函数
     * @param objects 参数
     */
    public void callPluginAD(Activity activity, int funcType, BaseCallBack callBack,  Object... objects) {
        Log.d("BaseLib3", "callPlugin  funcType : " + funcType);
        // Takes the same route as callPlugin with a callback. Only the log tag differs.
        PluginManager.getInstance().dispatchWithCallBack(PluginNode.AT_CALL_EXTEND_FUNCTION, callBack, new Object[]{activity, funcType,  objects});
    }

    /**
     * 插件调用
     * @param activity
     * @param funcType 调用的方法，可不同参数
     * @param callBack 回调函数
     * @param objects 参数
     */
    public void callAD(Activity activity, int funcType, String adParams, BaseCallBack callBack,  Object... objects) {
        Log.d("BaseLib3", "callPlugin  funcType : " + funcType);
        // Ads use a separate node, CALL_AD, and dispatchAd, which also receives the adParams
        // string.
        PluginManager.getInstance().dispatchAd(activity, PluginNode.CALL_AD, funcType, adParams, callBack, objects);
    }

    /**
     * 特殊API
     *
     * @param activity
     * @param funcCode
     */
    public String callFunction(Activity activity, int funcCode) {
        // Plugins are notified first. The returned string comes from the adapter alone.
        PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, funcCode);
        return adapterFactory.adtExtend().callFunction(activity, funcCode);
    }


    /**
     * 特殊API
     *
     * @param activity
     * @param funcCode
     * @param params   参数列表，按照API文档顺序
     */
    public void callFunctionWithParams(Activity activity, int funcCode, Object... params) {
        PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, funcCode, params);
        adapterFactory.adtExtend().callFunctionWithParams(activity, funcCode, params);
    }

    /**
     * 特殊API
     *
     * @param activity
     * @param funcCode
     * @param params   参数列表，按照API文档顺序
     */
    public void callFunctionWithParamsCallBack(Activity activity, int funcCode, BaseCallBack obj, Object... params) {
        PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, funcCode, params);
        // For code 105, plugins get a second dispatch with code 10087 whose single argument is the
        // current user info. This happens before the adapter call below.
        if(funcCode == 105){
            //需要传用户信息
            PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, 10087, new Object[]{User.getInstance().getUserInfo()});
        }
        adapterFactory.adtExtend().callFunctionWithParamsCallBack(activity, funcCode, obj, params);
    }
}
