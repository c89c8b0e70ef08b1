package com.calvira.sdk.resource;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The SDK's wrapping Context; views built for it are built on its base context.
 */
public class ProxyContextImpl extends ContextWrapper {
    public ProxyContextImpl(Context base) {
        super(base);
    }
}
