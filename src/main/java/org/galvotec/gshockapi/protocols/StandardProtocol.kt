package org.galvotec.gshockapi.protocols

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.galvotec.gshockapi.ble.GetSetMode
import org.galvotec.gshockapi.casio.ConnectionSetup
import org.galvotec.gshockapi.casio.WatchLink
import org.galvotec.gshockapi.io.ButtonPressedIO
import org.galvotec.gshockapi.io.RawSettingIO
import org.galvotec.gshockapi.io.TimeAdjustmentIO
import org.galvotec.gshockapi.io.TimeIO
import org.galvotec.gshockapi.ProgressEvents
import org.galvotec.gshockapi.model.Alarm
import org.galvotec.gshockapi.model.Event
import org.galvotec.gshockapi.model.EventDate
import org.galvotec.gshockapi.model.ExerciseProfile
import org.galvotec.gshockapi.model.Settings
import timber.log.Timber

/**
 * The classic watch functions. Layouts (byte 0 = code):
 * - 0x15 alarm 1: `15 | flags | 00 | hour | minute`; 0x16 alarms 2..5: `16` + 4 × `flags | 00 | hour | minute`.
 *   Flags: 0x40 = enabled, 0x80 = hourly chime (0x15 only).
 * - 0x18 timer: `18 | hours | minutes | seconds | 3 bytes kept as read`.
 * - 0x24 home time city: read `[24, 00]`, answer `24 | 00 | 18 ASCII bytes, 00-padded`.
 * - 0x2D exercise profile: `2D | interval type | duration in s, LE16 | intensity`.
 * - 0x13 basic settings: byte 1 bit 0x04 = auto light off, byte 2 low nibble = light duration
 *   (0 short, 1 long), as LightSettingsCodec; byte 1 bit 0x01 = 24-hour time, bit 0x02 = button
 *   tone off, bit 0x08 = classic font, bit 0x10 = power saving on, bit 0x20 = date as DD:MM;
 *   byte 3 = language ([Settings.LANGUAGES] index). 0x11 time adjustment as [TimeAdjustmentIO].
 * - 0x23 watch name: `23 | ASCII, 00-padded`. 0x28 watch condition: byte 1 = battery level in
 *   percent, byte 2 = temperature in °C (signed); bytes 5.. as the connection setup reads them.
 * - 0x30 reminder title: `30 | number 1..5 | 18 ASCII bytes, 00-padded`; 0x31 reminder time:
 *   `31 | number | flags | start yy mm dd | end yy mm dd | days of week`, flags bit 0x01 =
 *   enabled, bits 4..6 = [RepeatPeriod] ordinal; days of week bit 0 = Monday .. bit 6 = Sunday.
 * - 0x0A find phone (watch to app): the "FindPhone" event.
 * - 0x22 app information: `22 | 11 bytes` (as the command table reads it), the app's scratchpad:
 *   the watch keeps what the app writes there and hands it back, so the app's own data follows
 *   the watch to another phone.
 *
 * Getters throw IllegalStateException when the watch does not answer; setters run in the
 * background and log a failure.
 */
open class StandardProtocol {
    protected val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Every watch runs the connection setup of [ConnectionSetup] on the codes it watches, and
     * `47 01` marks the watch's setup as done.
     */
    open val dataReceivedHandlers: Map<Int, (String) -> Unit>
        get() = mapOf(
            0x10 to { data: String ->
                ButtonPressedIO.onReceived(data)
                ConnectionSetup.onKind(data)
            },
            TimeAdjustmentIO.CODE to { data: String ->
                TimeAdjustmentIO.onReceived(data)
                ConnectionSetup.onBle(data)
            },
            0x3B to ConnectionSetup::on3b,
            0x3A to ConnectionSetup::on3a,
            0x23 to ConnectionSetup::on23,
            0x28 to ConnectionSetup::on28,
            0x39 to ConnectionSetup::on39,
            0x0A to { _: String -> ProgressEvents.onNext("FindPhone") },
            0x47 to { data: String ->
                if (WatchLink.parseHex(data).getOrNull(1)?.toInt() == 1) ConnectionSetup.onWatchSetupDone()
            },
        )

    open suspend fun onInitialized() {}

    open suspend fun getSettings(): Settings {
        val light = frame(0x13, 4)
        val adjustment = runCatching { TimeAdjustmentIO.parse(frame(TimeAdjustmentIO.CODE, 1)) }.getOrNull()
        return Settings(
            autoLight = light[1].toInt() and AUTO_LIGHT_OFF == 0,
            lightDuration = if (light[2].toInt() and 0x0F == 1) "long" else "short",
            timeAdjustment = adjustment?.enabled ?: true,
            adjustmentTimeMinutes = adjustment?.minutes ?: 0,
            timeFormat = if (light[1].toInt() and H24 != 0) "24h" else "12h",
            dateFormat = if (light[1].toInt() and DAY_FIRST != 0) "DD:MM" else "MM:DD",
            language = Settings.LANGUAGES.getOrElse(u8(light, 3)) { Settings.LANGUAGES[0] },
            buttonTone = light[1].toInt() and TONE_OFF == 0,
            powerSavingMode = light[1].toInt() and POWER_SAVING != 0,
            font = if (light[1].toInt() and CLASSIC_FONT != 0) "Classic" else "Standard",
        )
    }

    open suspend fun getWatchName(): String =
        String(frame(0x23, 1).drop(1).takeWhile { it != 0.toByte() }.toByteArray(), Charsets.US_ASCII).trim()

    open suspend fun getBatteryLevel(): Int = u8(frame(0x28, 3), 1)

    open suspend fun getWatchTemperature(): Int = frame(0x28, 3)[2].toInt()

    /** Up to five reminders, in order; the rest are cleared. */
    open fun setEvents(events: ArrayList<Event>) = background("reminders") {
        for (n in 1..5) {
            val e = events.getOrNull(n - 1)
            write(byteArrayOf(0x30, n.toByte()) + (e?.title ?: "").toByteArray(Charsets.US_ASCII).copyOf(18))
            val flags = if (e == null) 0 else (if (e.enabled) 1 else 0) or (e.repeatPeriod.ordinal shl 4)
            val days = e?.daysOfWeek.orEmpty().fold(0) { b, d -> b or (1 shl (d.value - 1)) }
            write(byteArrayOf(0x31, n.toByte(), flags.toByte()) + date(e?.startDate) + date(e?.endDate ?: e?.startDate) + days.toByte())
        }
    }

    private fun date(d: EventDate?) =
        if (d == null) ByteArray(3) else byteArrayOf((d.year % 100).toByte(), d.month.value.toByte(), d.day.toByte())

    open fun setSettings(settings: Settings) = background("settings") {
        patch(0x13, 4) {
            val flags = it[1].toInt() and AUTO_LIGHT_OFF.inv()
            it[1] = (if (settings.autoLight) flags else flags or AUTO_LIGHT_OFF).toByte()
            it[2] = ((it[2].toInt() and 0xF0) or if (settings.lightDuration == "long") 1 else 0).toByte()
            var b = it[1].toInt() and (H24 or DAY_FIRST or TONE_OFF or POWER_SAVING or CLASSIC_FONT).inv()
            if (settings.timeFormat == "24h") b = b or H24
            if (settings.dateFormat == "DD:MM") b = b or DAY_FIRST
            if (!settings.buttonTone) b = b or TONE_OFF
            if (settings.powerSavingMode) b = b or POWER_SAVING
            if (settings.font == "Classic") b = b or CLASSIC_FONT
            it[1] = b.toByte()
            it[3] = Settings.LANGUAGES.indexOf(settings.language).coerceAtLeast(0).toByte()
            it
        }
        patch(TimeAdjustmentIO.CODE, TimeAdjustmentIO.MINUTE_INDEX + 1) {
            TimeAdjustmentIO.withAdjustment(it, settings.timeAdjustment, settings.adjustmentTimeMinutes) ?: it
        }
    }

    open suspend fun setTime(epoch1970TimeMillis: Long? = null, deltaMillis: Long? = null) =
        TimeIO.write(epoch1970TimeMillis, deltaMillis)

    open suspend fun getAlarms(): ArrayList<Alarm> {
        val first = frame(0x15, 5)
        val alarms = arrayListOf(alarm(first, 1, chime = true))
        val rest = frame(0x16, 17)
        for (i in 0 until 4) alarms += alarm(rest, 1 + 4 * i, chime = false)
        return alarms
    }

    open fun setAlarms(alarms: ArrayList<Alarm>) = background("alarms") {
        if (alarms.isEmpty()) return@background
        write(byteArrayOf(0x15) + alarmBytes(alarms[0], chime = true))
        val rest = (1..4).fold(byteArrayOf(0x16)) { b, i -> b + alarmBytes(alarms.getOrElse(i) { Alarm() }, false) }
        write(rest)
    }

    /** The timer in seconds. */
    open suspend fun getTimer(): Int {
        val b = frame(0x18, 4)
        return u8(b, 1) * 3600 + u8(b, 2) * 60 + u8(b, 3)
    }

    open fun setTimer(timer: Int) = background("timer") {
        val s = timer.coerceIn(0, 24 * 3600 - 1)
        val read = runCatching { frame(0x18, 7) }.getOrElse { ByteArray(7).also { it[0] = 0x18 } }
        write(read.copyOf().also {
            it[1] = (s / 3600).toByte(); it[2] = (s / 60 % 60).toByte(); it[3] = (s % 60).toByte()
        })
    }

    open suspend fun getHomeTime(): String {
        val b = RawSettingIO.read(byteArrayOf(0x24, 0)).frame ?: error("no answer to 0x24")
        return String(b.drop(2).takeWhile { it != 0.toByte() }.toByteArray(), Charsets.US_ASCII).trim()
    }

    open suspend fun getExerciseProfile(): ExerciseProfile {
        val b = frame(0x2D, 5)
        return ExerciseProfile(u8(b, 1), u8(b, 2) or (u8(b, 3) shl 8), u8(b, 4))
    }

    open fun setExerciseProfile(exerciseProfile: ExerciseProfile) = background("exercise profile") {
        val d = exerciseProfile.durationSeconds.coerceIn(0, 0xFFFF)
        write(byteArrayOf(0x2D, exerciseProfile.intervalType.toByte(), d.toByte(), (d shr 8).toByte(),
            exerciseProfile.intensity.toByte()))
    }

    /** [length] bytes of the app's scratchpad (0x22) from [offset]. */
    open suspend fun getScratchpad(offset: Int, length: Int): ByteArray =
        frame(0x22, SCRATCHPAD_FRAME).copyOfRange(1 + offset, 1 + offset + length)

    /** Writes [data] into the app's scratchpad at [offset]; the rest of it stays as the watch holds it. */
    open suspend fun setScratchpad(offset: Int, data: ByteArray) = patch(0x22, SCRATCHPAD_FRAME) { data.copyInto(it, 1 + offset) }

    /** Reads [code]; the answer must start with the code and have at least [size] bytes. */
    protected suspend fun frame(code: Int, size: Int): ByteArray =
        RawSettingIO.readFrame(code)?.takeIf { it.size >= size && it[0] == code.toByte() }
            ?: error("no answer to 0x%02X".format(code))

    protected suspend fun write(frame: ByteArray) =
        check(WatchLink.writeChecked(GetSetMode.SET, frame)) { "write 0x%02X failed".format(frame[0].toInt() and 0xFF) }

    /** Reads [code], changes a copy and writes it back when it differs. */
    protected suspend fun patch(code: Int, size: Int, change: (ByteArray) -> ByteArray) {
        val read = frame(code, size)
        val changed = change(read.copyOf())
        if (!changed.contentEquals(read)) write(changed)
    }

    protected fun background(what: String, block: suspend () -> Unit) {
        scope.launch {
            runCatching { block() }.onFailure { Timber.w(it, "%s not written", what) }
        }
    }

    private fun u8(b: ByteArray, i: Int) = b[i].toInt() and 0xFF

    private fun alarm(b: ByteArray, at: Int, chime: Boolean) = Alarm(
        hour = u8(b, at + 2), minute = u8(b, at + 3),
        enabled = u8(b, at) and ENABLED != 0, hasHourlyChime = chime && u8(b, at) and CHIME != 0,
    )

    private fun alarmBytes(a: Alarm, chime: Boolean): ByteArray {
        val flags = (if (a.enabled) ENABLED else 0) or (if (chime && a.hasHourlyChime) CHIME else 0)
        return byteArrayOf(flags.toByte(), 0, a.hour.coerceIn(0, 23).toByte(), a.minute.coerceIn(0, 59).toByte())
    }

    private companion object {
        const val ENABLED = 0x40
        const val CHIME = 0x80
        const val SCRATCHPAD_FRAME = 12
        const val AUTO_LIGHT_OFF = 0x04
        const val H24 = 0x01
        const val TONE_OFF = 0x02
        const val POWER_SAVING = 0x10
        const val DAY_FIRST = 0x20
        const val CLASSIC_FONT = 0x08
    }
}
