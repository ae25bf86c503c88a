package org.galvotec.gshockapi.casio

import org.galvotec.gshockapi.io.H5600Channel
import org.galvotec.gshockapi.io.RawSettingIO
import org.galvotec.gshockapi.protocols.StandardProtocol

/**
 * Routes a frame from the watch to the protocol's handler: frames on the two transfer
 * characteristics carry no code and go to the handler under their channel's key
 * ([H5600Channel]); the others go by their first byte, after a pending settings read took
 * its answer ([RawSettingIO.offer]).
 */
object MessageDispatcher {
    fun onReceived(hex: String, protocol: StandardProtocol) {
        val key = when (WatchLink.currentSource()) {
            CasioConstants.CASIO_DATA_REQUEST_CHARACTERISTIC_UUID -> H5600Channel.DRSP.key
            CasioConstants.CASIO_CONVOY_CHARACTERISTIC_UUID -> H5600Channel.CONVOY.key
            else -> {
                if (RawSettingIO.offer(hex)) return
                WatchLink.parseHex(hex).firstOrNull()?.toInt()?.and(0xFF) ?: return
            }
        }
        // A frame no handler is registered for is dropped.
        val handler = protocol.dataReceivedHandlers[key] ?: return RawSettingIO.onReceived(hex)
        handler(hex)
    }
}
