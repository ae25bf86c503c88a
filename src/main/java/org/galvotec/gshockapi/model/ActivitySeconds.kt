package org.galvotec.gshockapi.model

/** Today's time per activity kind, in seconds. */
data class ActivitySeconds(
    val runSeconds: Int,
    val walkSeconds: Int,
    val cycleSeconds: Int,
    val zeroSeconds: Int,
    val otherSeconds: Int,
    val stillSeconds: Int,
    val activeSeconds: Int,
)
