package org.galvotec.gshockapi.casio

import java.time.ZoneId

/**
 * A home time zone as the watch knows it: the zone, the city name shown on the watch
 * (at most 18 ASCII characters) and the DST rule code of [CasioTimeZoneHelper].
 */
data class CasioTimeZone(val zoneId: ZoneId, val cityName: String, val dstRules: Int)
