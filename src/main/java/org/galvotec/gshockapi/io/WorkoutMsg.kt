package org.galvotec.gshockapi.io

/** A frame from the watch during a transfer, with the channel it came on. */
data class WorkoutMsg(val channel: H5600Channel, val data: ByteArray)
