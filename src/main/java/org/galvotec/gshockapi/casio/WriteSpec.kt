package org.galvotec.gshockapi.casio

/** The channel a set is written to; defaults to the all-features channel. */
data class WriteSpec(val channel: WatchChannel = WatchChannel.ALL_FEATURES)
