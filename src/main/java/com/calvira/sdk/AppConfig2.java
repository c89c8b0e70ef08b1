package com.calvira.sdk;

/**
 * The game config that the SDK's config server sends.
 */
public class AppConfig2 {
    public static GameConfig gameConfig = new GameConfig();
}
