package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the MSA OAID helper (a device service). It needs a cert first, then answers at once
 * through the listener with this device's id, which stays the same while the process lives.
 */
public class MdidSdkHelper {
    public static final int INIT_ERROR_CERT_ERROR = 1008616;
    public static final int INIT_INFO_RESULT_OK = 1008610;

    private static final String DEVICE_OAID = UUID.randomUUID().toString();
    private static boolean certAccepted;

    public static boolean InitCert(Context context, String cert) {
        certAccepted = !TextUtils.isEmpty(cert);
        return certAccepted;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (!certAccepted) {
            return INIT_ERROR_CERT_ERROR;
        }
        listener.onSupport(new DeviceIdSupplier());
        return INIT_INFO_RESULT_OK;
    }

    /** Public, so that callers can read it by reflection. */
    public static class DeviceIdSupplier implements IdSupplier {
        @Override
        public String getOAID() {
            return DEVICE_OAID;
        }

        @Override
        public boolean isLimited() {
            return false;
        }
    }
}
