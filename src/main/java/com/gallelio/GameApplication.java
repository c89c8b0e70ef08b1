/*
 * GameApplication starts the SDK in two stages. In attachBaseContext, it initialises AppConfig and
 * exception collection, then attaches the base context and installs MultiDex. In onCreate, it
 * builds the channel adapter, starts the plugin system, announces application creation to plugins,
 * registers activity tracking and optionally loads a native check library.
 */
package com.gallelio;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.calvira.sdk.ActivityTracker;
import com.gallelio.apiadapter.IAdapterFactory;
import com.gallelio.apiadapter.uc.ChannelApplication;
import com.gallelio.ex.ExCollector;
import com.gallelio.plugin.PluginManager;
import com.gallelio.plugin.PluginNode;
import com.gallelio.plugin.PluginStatus;
import com.gallelio.utility.AppConfig;
import com.gallelio.utility.AdapterFactoryProvider;

import java.io.File;

public class GameApplication extends ChannelApplication {
    private IAdapterFactory adapterFactory = null;

    @Override
    protected void attachBaseContext(Context base) {
        Log.d("BaseLib", "QuickSdkApplication attachBaseContext");
        // Runs before super.attachBaseContext, so it is given the raw base context rather than the
        // application itself.
        AppConfig.getInstance().init(base);

        //sdk异常收集
        ExCollector.init(base);

        super.attachBaseContext(base);
        // MultiDex.install(this) follows super.attachBaseContext because it needs the attached
        // context. A failure is logged and startup continues.
        try {
            // 将Dex分包的代码种植到应用首先加载的主DEX
            MultiDex.install(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BaseLib", "QuickSdkApplication attachBaseContext");
        }
    }

    @Override
    public void onCreate() {
        Log.d("BaseLib", "QuickSdkApplication onCreate");
        adapterFactory = AdapterFactoryProvider.getAdapterFactory();
        adapterFactory.adtActivity().onApplicationInit(this);
        //初始化插件系统
        PluginManager.getInstance().init(this);
        // PluginManager must be initialised on the line above for this event to reach plugins. The
        // dispatch happens before super.onCreate.
        PluginManager.getInstance().dispatch(PluginNode.ONAPPLICATION_ONCREATE, this, PluginStatus.ONAPPLICATION_ONCREATE);
        super.onCreate();
        ActivityTracker.getInstance().register(this);
        loadLib();
    }

    /**
     * 存在libqkcheck.so时加载它
     */
    public void loadLib() {
        String libName = "libqkcheck.so";
        // Checks the app's native library directory first, so that when the .so is absent
        // loadLibrary is skipped instead of throwing UnsatisfiedLinkError.
        String libPath = getApplicationInfo().nativeLibraryDir
                + File.separator + libName;
        File libFile = new File(libPath); // 判断是否存在
        if (libFile.exists()) {
            System.loadLibrary("qkcheck");
        }
    }
}
