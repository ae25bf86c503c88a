package org.galvotec.smartsync.plugin.api

/** What [PluginHost.command] and [PluginHost.notify] answer: delivered now or at the next connection, or failed. */
typealias WriteOutcome = PluginResult<Delivered>
