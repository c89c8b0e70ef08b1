package com.calvira.sdk;

/**
 * The game config switches; "100" means on.
 */
public class GameConfig {
    public String gameActivationCodeStatus = "0";
}
