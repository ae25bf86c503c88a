package org.galvotec.gshockapi.io

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import org.galvotec.gshockapi.WatchInfo
import org.galvotec.gshockapi.ble.GetSetMode
import org.galvotec.gshockapi.casio.CasioTimeZone
import org.galvotec.gshockapi.casio.CasioTimeZoneHelper
import org.galvotec.gshockapi.casio.WatchLink

/**
 * Writes the time and the home time zone to the watch.
 *
 * All frames go to the all-features channel ([GetSetMode.SET]); the zone frames are also read
 * back with `[code, slot]`. Byte 0 is the code; slot 00 is the home city.
 *
 * - 0x09 current time, 11 bytes, local time of the home zone:
 *   `09 | year LE16 | month 1..12 | day | hour | minute | second | weekday 1 = Monday .. 7 = Sunday
 *   | fraction of the second in 1/256 s | adjust flag`.
 *   Adjust flag bit 0 = 1: the phone set the time (the watch records a successful sync);
 *   0: plain set. Other bits are 0.
 * - 0x1E zone of a city, 5 bytes: `1E | slot | standard offset in 15 min, signed | DST saving in
 *   15 min | DST rule code` (codes in [CasioTimeZoneHelper]).
 * - 0x1F city name, 20 bytes: `1F | slot | 18 ASCII bytes, 00-padded`. 0x24 home time city
 *   answers `[24, 00]` with the same layout.
 * - 0x1D DST state, 3 bytes: `1D | slot | flags`, bit 0 = DST in effect now, bit 1 = the watch
 *   switches DST by itself (rule code other than none/phone).
 *
 * A sync writes 1E, 1F, 1D, then 09 last.
 */
object TimeIO {
    const val CODE_TIME = 0x09
    const val CODE_DST_STATE = 0x1D
    const val CODE_ZONE = 0x1E
    const val CODE_CITY = 0x1F
    const val HOME = 0
    const val ADJUSTED = 0x01
    private const val QUARTER_HOUR_S = 900

    /** The home zone for the watch; null follows the phone's zone. */
    @Volatile
    var homeZoneId: ZoneId? = null

    /** The zone the watch's time is set in, at [at]. */
    data class HomeZone(
        val zoneId: ZoneId,
        val cityName: String,
        val standardOffset: ZoneOffset,
        val dstSeconds: Int,
        val dstNow: Boolean,
        val dstRules: Int,
    )

    fun getCasioTimezone(): CasioTimeZone =
        CasioTimeZoneHelper.findTimeZone((homeZoneId ?: ZoneId.systemDefault()).id)

    fun homeZone(zoneId: ZoneId, dstRules: Int, at: Instant): HomeZone {
        val rules = zoneId.rules
        val dstNow = rules.isDaylightSavings(at)
        // Out of DST the saving is taken from the zone's yearly rule, so the watch knows it ahead.
        val saving = if (dstNow) rules.getDaylightSavings(at).seconds.toInt()
        else rules.transitionRules.maxOfOrNull { it.offsetAfter.totalSeconds - it.offsetBefore.totalSeconds } ?: 0
        return HomeZone(
            zoneId, CasioTimeZoneHelper.cityName(zoneId), rules.getStandardOffset(at),
            saving.coerceAtLeast(0), dstNow, dstRules,
        )
    }

    /** Writes the home zone and the time; on an Oceanus watch through its protocol. */
    suspend fun set(epoch1970TimeMillis: Long? = null, deltaMillis: Long? = null) =
        WatchInfo.protocol.setTime(epoch1970TimeMillis, deltaMillis)

    /** The standard time write: zone frames, then the time. Throws when a write fails. */
    suspend fun write(epoch1970TimeMillis: Long? = null, deltaMillis: Long? = null) {
        val tz = getCasioTimezone()
        val home = homeZone(tz.zoneId, tz.dstRules, Instant.now())
        zoneFrames(home).forEach { send(it) }
        val millis = epoch1970TimeMillis ?: (System.currentTimeMillis() + (deltaMillis ?: 0L))
        send(timeFrame(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), home.zoneId)))
    }

    /** 1E, 1F and 1D for the home slot, in writing order. */
    fun zoneFrames(home: HomeZone): List<ByteArray> {
        val city = ByteArray(20).also {
            it[0] = CODE_CITY.toByte()
            it[1] = HOME.toByte()
            home.cityName.toByteArray(Charsets.US_ASCII).take(CasioTimeZoneHelper.NAME_LENGTH)
                .forEachIndexed { i, b -> it[2 + i] = b }
        }
        val auto = home.dstRules != CasioTimeZoneHelper.DST_NONE && home.dstRules != CasioTimeZoneHelper.DST_PHONE
        return listOf(
            bytes(CODE_ZONE, HOME, home.standardOffset.totalSeconds / QUARTER_HOUR_S,
                home.dstSeconds / QUARTER_HOUR_S, home.dstRules),
            city,
            bytes(CODE_DST_STATE, HOME, (if (home.dstNow) 1 else 0) or (if (auto) 2 else 0)),
        )
    }

    fun timeFrame(time: LocalDateTime, adjusted: Boolean = true): ByteArray = bytes(
        CODE_TIME, time.year and 0xFF, time.year shr 8, time.monthValue, time.dayOfMonth,
        time.hour, time.minute, time.second, time.dayOfWeek.value,
        (time.nano * 256L / 1_000_000_000L).toInt(), if (adjusted) ADJUSTED else 0,
    )

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    private suspend fun send(frame: ByteArray) {
        check(WatchLink.writeChecked(GetSetMode.SET, frame)) {
            "time write 0x%02X failed".format(frame[0].toInt() and 0xFF)
        }
    }
}
