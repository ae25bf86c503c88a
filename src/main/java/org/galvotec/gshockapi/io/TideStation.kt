package org.galvotec.gshockapi.io

/**
 * A station and its tidal constants.
 *
 * [zoneQuarterHours] is the UTC offset in quarter hours.
 *
 * [z0Cm] is the mean water level in centimetres, or null when not given.
 */
data class TideStation(
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val zoneQuarterHours: Int,
    val constants: Map<String, TideConstant>,
    val z0Cm: Double? = null,
)
