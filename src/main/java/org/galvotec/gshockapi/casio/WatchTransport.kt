package org.galvotec.gshockapi.casio

/** The way bytes reach the watch. */
interface WatchTransport {
    /** Write [payload] to [channel]. */
    suspend fun write(channel: WatchChannel, payload: ByteArray): Boolean
}
