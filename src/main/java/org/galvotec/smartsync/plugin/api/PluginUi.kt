package org.galvotec.smartsync.plugin.api

/** A plugin's settings screen, which the host shows. */
public interface PluginUi
