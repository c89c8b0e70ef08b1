package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID helper (a device service): the listener that gets the id supplier.
 */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
