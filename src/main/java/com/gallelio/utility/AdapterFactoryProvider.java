package com.gallelio.utility;

import com.gallelio.apiadapter.IAdapterFactory;
import com.gallelio.apiadapter.uc.AdapterFactory;

/**
 * The adapter factory of the channel the app is built for.
 */
public class AdapterFactoryProvider {
    private static IAdapterFactory factory;

    public static synchronized IAdapterFactory getAdapterFactory() {
        if (factory == null) {
            factory = new AdapterFactory();
        }
        return factory;
    }
}
