package org.galvotec.gshockGoogleSync.scratchpad

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Which of the app's actions are on, kept in the watch's memory (the [ScratchpadManager.Slice.ACTIONS]
 * slice): one bit per action in the app's order, bit 0 of the first byte first.
 */
@Singleton
class ActionsStorage @Inject constructor(private val manager: ScratchpadManager) {
    /** Each action's flag, as many as the slice holds (off where the watch keeps zeros). */
    suspend fun load(): List<Boolean> {
        val bytes = manager.load(ScratchpadManager.Slice.ACTIONS)
        return (0 until bytes.size * 8).map { (bytes[it / 8].toInt() shr (it % 8)) and 1 == 1 }
    }

    /** Keeps [flags], one per action. */
    suspend fun save(flags: List<Boolean>) {
        val bytes = ByteArray(ScratchpadManager.Slice.ACTIONS.length)
        flags.forEachIndexed { i, on -> if (on) bytes[i / 8] = (bytes[i / 8].toInt() or (1 shl (i % 8))).toByte() }
        manager.save(ScratchpadManager.Slice.ACTIONS, bytes)
    }
}
