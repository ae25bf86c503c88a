package org.galvotec.gshockapi.io

/** One payload the sync wants written on a channel, optionally after a delay. */
internal data class H5600Write(
    val channel: H5600Channel,
    val data: ByteArray,
    val delayMs: Long = 0,
)
