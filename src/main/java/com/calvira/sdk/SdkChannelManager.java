package com.calvira.sdk;

import com.gallelio.utility.AppConfig;

/**
 * The channel that a third-party SDK gives, from the app's settings ("sdk_channel").
 */
public class SdkChannelManager {
    private static final SdkChannelManager INSTANCE = new SdkChannelManager();

    public static SdkChannelManager getInstance() {
        return INSTANCE;
    }

    /**
     * "" when the settings give none.
     */
    public String getChannel() {
        return AppConfig.getInstance().getConfigValue("sdk_channel");
    }
}
