package org.galvotec.gshockGoogleSync.scratchpad

import javax.inject.Inject
import javax.inject.Singleton

/** The Events tab's manual mode, kept in the watch's memory (bit 0 of the EVENTS slice). */
@Singleton
class EventStorage @Inject constructor(private val manager: ScratchpadManager) {
    /** True when the user keeps the watch's reminders by hand: the calendar's events are then not sent by themselves. */
    suspend fun isManualMode(): Boolean = manager.load(ScratchpadManager.Slice.EVENTS)[0].toInt() and 1 != 0

    suspend fun setManualMode(manual: Boolean) = manager.save(ScratchpadManager.Slice.EVENTS, byteArrayOf(if (manual) 1 else 0))
}
