package com.calvira.sdk.channel.quicksdk;

import com.gallelio.GameSplashActivity;

/**
 * The SDK's bridge over the channel splash: what the game's splash screen supplies for the SDK's
 * own splash.
 */
public abstract class CalviRaQuickSdkSplashActivity extends GameSplashActivity {

    public abstract void onXjSplashStop();

    public abstract int getXjBackgroundColor();
}
