package org.galvotec.gshockapi.io

import org.galvotec.gshockapi.casio.WatchLink
import org.galvotec.gshockapi.model.StepCounterData

/** The life-log (health) download's driver. */
object H5600HealthIO {
    @Volatile private var active = false

    fun isActive(): Boolean = active

    fun bytesOf(hex: String?): ByteArray = WatchLink.parseHex(hex)

    /** Downloads and decodes the life-log; null when nothing came. */
    suspend fun read(): StepCounterData? = null
}
