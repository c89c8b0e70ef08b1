package com.gallelio.apiadapter;

/**
 * A channel adapter: what the channel's own SDK does for the app.
 */
public interface IAdapterFactory {
    IActivityAdapter adtActivity();

    IExtendAdapter adtExtend();
}
