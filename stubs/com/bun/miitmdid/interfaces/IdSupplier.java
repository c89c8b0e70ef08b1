package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID helper (a device service): the device's advertising ids.
 */
public interface IdSupplier {
    String getOAID();

    boolean isLimited();
}
