/*
 * Forwards each write unchanged to WatchLink. H5600HealthIO sends its DRSP and CONVOY frames
 * through writeCmd, and writeChecked returns WatchLink's Boolean result.
 */
package org.galvotec.gshockapi.io

import org.galvotec.gshockapi.ble.GetSetMode
import org.galvotec.gshockapi.casio.WatchLink

/** The older name of [WatchLink]'s outbound entry. */
object IO {
    fun writeCmd(mode: GetSetMode, payload: ByteArray) = WatchLink.write(mode, payload)

    suspend fun writeChecked(mode: GetSetMode, payload: ByteArray): Boolean = WatchLink.writeChecked(mode, payload)
}
