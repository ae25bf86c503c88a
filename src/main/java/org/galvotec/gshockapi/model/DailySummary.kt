package org.galvotec.gshockapi.model

/** The daily-summary frame; the meaning of its fields is not known, so they are named by byte offset. */
data class DailySummary(
    val value0: Long,                          // unsigned 32-bit at byte 0
    val value4: Long,                          // unsigned 32-bit at byte 4
    val value8: Int?,                          // unsigned 16-bit at byte 8, when present
)
