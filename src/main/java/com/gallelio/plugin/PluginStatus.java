/*
 * Names a plug-in state; its only value is ONAPPLICATION_ONCREATE.
 */
package com.gallelio.plugin;

public enum PluginStatus {
    ONAPPLICATION_ONCREATE
}
