package org.galvotec.gshockapi.casio

import java.time.Instant
import java.time.Month
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.zone.ZoneRules

/**
 * Maps a phone time zone to the watch's home city and DST rule.
 *
 * DST rule codes (byte 5 of the 0x1E frame, see TimeIO):
 * [DST_NONE] 0 = no DST; [DST_US] 1 = March to November; [DST_EU] 2 = March to October;
 * [DST_AU] 3 = October to April; [DST_NZ] 4 = September to April; [DST_PHONE] 0xFF = the
 * watch cannot follow the rule by itself, the DST flag written at each sync decides.
 */
object CasioTimeZoneHelper {
    const val DST_NONE = 0
    const val DST_US = 1
    const val DST_EU = 2
    const val DST_AU = 3
    const val DST_NZ = 4
    const val DST_PHONE = 0xFF

    const val NAME_LENGTH = 18

    /** The watch zone for an IANA zone id; an unknown id gives UTC. */
    fun findTimeZone(zoneId: String): CasioTimeZone {
        val zone = runCatching { ZoneId.of(zoneId) }.getOrDefault(ZoneOffset.UTC)
        return CasioTimeZone(zone, cityName(zone), ruleOf(zone.rules))
    }

    /** The watch zone for the phone's current time zone. */
    @JvmStatic
    fun create(): CasioTimeZone = findTimeZone(ZoneId.systemDefault().id)

    /** "America/New_York" gives "NEW YORK"; offsets and "UTC" give "UTC". */
    fun cityName(zone: ZoneId): String {
        val id = zone.normalized().id
        return when {
            id == "Z" -> "UTC"
            '/' in id -> id.substringAfterLast('/').replace('_', ' ').uppercase().take(NAME_LENGTH)
            else -> id.take(NAME_LENGTH)
        }
    }

    fun ruleOf(rules: ZoneRules, now: Instant = Instant.now()): Int {
        val transitions = rules.transitionRules
        if (transitions.isEmpty()) return if (rules.nextTransition(now) == null) DST_NONE else DST_PHONE
        val start = transitions.firstOrNull { it.offsetAfter.totalSeconds > it.offsetBefore.totalSeconds }
        val end = transitions.firstOrNull { it.offsetAfter.totalSeconds < it.offsetBefore.totalSeconds }
        if (start == null || end == null) return DST_PHONE
        return when (start.month to end.month) {
            Month.MARCH to Month.NOVEMBER -> DST_US
            Month.MARCH to Month.OCTOBER -> DST_EU
            Month.OCTOBER to Month.APRIL -> DST_AU
            Month.SEPTEMBER to Month.APRIL -> DST_NZ
            else -> DST_PHONE
        }
    }
}
