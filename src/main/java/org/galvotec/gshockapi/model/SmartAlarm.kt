package org.galvotec.gshockapi.model

/** A smart alarm setting. */
data class SmartAlarm(
    val hour: Int,
    val minute: Int,
    val enabled: Boolean,
    val snooze: Boolean,
    val windowMin: Int,        // wake window, in minutes
)
