package com.gallelio.plugin;

/**
 * Where in the app a dispatch to the plug-ins comes from.
 */
public enum PluginNode {
    ONAPPLICATION_ONCREATE,
    AT_CALL_EXTEND_FUNCTION,
    CALL_AD
}
