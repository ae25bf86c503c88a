package org.galvotec.gshockapi.io

/** The outcome of a settings change, as the watch reported it. */
sealed class SettingWriteResult {
    /** Written and read back: the watch is using the new value. */
    data object Done : SettingWriteResult()

    /** No change was needed, so nothing was written. */
    data object Unchanged : SettingWriteResult()

    /** The write was acknowledged, but nothing could be read back to check it. */
    data object Written : SettingWriteResult()

    /** The change was not made or not kept; [message] says why. */
    data class Failed(val message: String) : SettingWriteResult()
}
