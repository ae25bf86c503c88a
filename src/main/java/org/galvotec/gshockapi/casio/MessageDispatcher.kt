package org.galvotec.gshockapi.casio

import org.galvotec.gshockapi.protocols.StandardProtocol
import timber.log.Timber

/** Routes a frame from the watch, by its first byte, to the protocol's handler for that code. */
object MessageDispatcher {
    fun onReceived(hex: String, protocol: StandardProtocol) {
        val code = WatchLink.parseHex(hex).firstOrNull()?.toInt()?.and(0xFF) ?: return
        // A code no handler is registered for is dropped.
        val handler = protocol.dataReceivedHandlers[code] ?: return Timber.d("No handler for 0x%02X: %s".format(code, hex))
        handler(hex)
    }
}
