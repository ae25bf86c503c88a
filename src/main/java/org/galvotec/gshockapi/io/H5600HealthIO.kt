package org.galvotec.gshockapi.io

import org.galvotec.gshockapi.casio.WatchLink

/** The life-log (health) download's driver. */
object H5600HealthIO {
    @Volatile private var active = false

    fun isActive(): Boolean = active

    fun bytesOf(hex: String?): ByteArray = WatchLink.parseHex(hex)
}
