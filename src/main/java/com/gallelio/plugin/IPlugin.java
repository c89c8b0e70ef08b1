package com.gallelio.plugin;

import android.content.Context;

import com.gallelio.BaseCallBack;

/**
 * An add-on that the settings name, such as an ad SDK, given what the app dispatches.
 */
public interface IPlugin {
    void init(Context context);

    /**
     * callBack is null for a dispatch without one.
     */
    void onDispatch(PluginNode node, BaseCallBack callBack, Object... args);
}
