package org.galvotec.gshockGoogleSync.scratchpad

import javax.inject.Inject
import javax.inject.Singleton
import org.galvotec.gshockapi.IGShockAPI

/**
 * The app's data kept in the watch's memory: the watch keeps 11 bytes for the app (its
 * scratchpad), and each storage owns a fixed [Slice] of them, so the data follows the watch from
 * phone to phone and survives a reinstall.
 */
@Singleton
class ScratchpadManager @Inject constructor(private val api: IGShockAPI) {
    /** A storage's bytes in the scratchpad. */
    enum class Slice(val offset: Int, val length: Int) {
        TIME_SETTINGS(0, 1),
        ACTIONS(1, 2),
        EVENTS(3, 1),
        ALARM_NAMES(4, 6),
    }

    /** The bytes of [slice] as the watch holds them. */
    suspend fun load(slice: Slice): ByteArray = api.getScratchpadData(slice.offset, slice.length)

    /** Stores [data] (cut or padded with zeros to the slice's length) in [slice]. */
    suspend fun save(slice: Slice, data: ByteArray) = api.setScratchpadData(slice.offset, data.copyOf(slice.length))
}
