package com.calvira.sdk;

/**
 * The game config switches; "100" means on.
 */
public class GameConfig {
    public static String gameSpeedPackage = "";
    public String gameActivationCodeStatus = "0";
}
