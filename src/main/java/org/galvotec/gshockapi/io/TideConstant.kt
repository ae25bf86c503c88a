package org.galvotec.gshockapi.io

/** One tidal constituent: an amplitude in centimetres and a phase in degrees. */
data class TideConstant(val amplitudeCm: Double, val phaseDeg: Double)
