/*
 * A lazily created singleton holding plug-ins made by reflection from the class names in
 * AppConfig's "plugins" setting. init must run after AppConfig.init; before it the setting reads
 * "" and no plug-in loads. dispatch and dispatchAd both end in dispatchWithCallBack, which calls
 * every loaded plug-in in load order.
 */
package com.gallelio.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.gallelio.BaseCallBack;
import com.gallelio.utility.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in system: loads the plug-ins that the settings name and hands each dispatch to them.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    private static PluginManager instance;
    private final List<IPlugin> plugins = new ArrayList<>();

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * Loads the plug-ins named, comma separated, by the "plugins" setting.
     */
    public synchronized void init(Context context) {
        // Cleared first, so calling init again replaces the plug-ins instead of adding duplicates.
        plugins.clear();
        for (String name : AppConfig.getInstance().getConfigValue("plugins").split(",")) {
            // "".split(",") yields one empty string and "a,,b" an empty middle part; both are
            // skipped.
            if (name.trim().isEmpty()) {
                continue;
            }
            try {
                // Needs a no-argument constructor; a missing or inaccessible one, or a class that
                // isn't an IPlugin, is logged and skipped, but an exception thrown by plugin.init
                // is not caught.
                IPlugin plugin = (IPlugin) Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                plugin.init(context);
                plugins.add(plugin);
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "plug-in not loaded: " + name + " " + e);
            }
        }
    }

    public void dispatch(PluginNode node, Object... args) {
        dispatchWithCallBack(node, null, args);
    }

    /**
     * Synchronized like init, so a dispatch never walks the list while init rebuilds it; a plug-in
     * that throws stops those after it.
     */
    public synchronized void dispatchWithCallBack(PluginNode node, BaseCallBack callBack, Object[] args) {
        for (IPlugin plugin : plugins) {
            plugin.onDispatch(node, callBack, args);
        }
    }

    public void dispatchAd(Activity activity, PluginNode node, int funcType, String adParams, BaseCallBack callBack, Object[] args) {
        // The caller's args array is nested whole as the fourth element, not spread: plug-ins get
        // four values, activity, funcType, adParams, args.
        dispatchWithCallBack(node, callBack, new Object[]{activity, funcType, adParams, args});
    }
}
