package com.calvira.sdk;

/**
 * The SDK's state. sdkConfig holds the switches that the SDK's config server sends; "100" means on.
 */
public class XJAgent {
    public static SdkConfig sdkConfig = new SdkConfig();
    public static boolean floatBallNotClicked = true;
    public static boolean firstOpenAPP = false;

    public static class SdkConfig {
        public String cimRedDotStatus = "0";
        public String cimRedDotSuspendedBallStatus = "0";
        public String gameSpeedStatus = "0";
        public String redPacketSuspendedBallStatus = "0";
        public String redPacketSuspendedBallStatusImage = "";
    }
}
