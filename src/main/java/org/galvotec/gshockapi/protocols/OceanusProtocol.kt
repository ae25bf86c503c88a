/*
 * Adapts the standard watch protocol to Oceanus models by routing time-related frames to OceanusIO
 * and running OceanusTimeSync for clock writes. Incoming DST-state, zone and time-adjustment
 * frames go to OceanusIO, and time-adjustment frames also go on to TimeAdjustmentIO. The time sync
 * runs on connection start and on explicit time requests, each gated on
 * ButtonPressedIO.connectionKind. Settings writes are gated the same way, while alarm, timer,
 * home-time and exercise-profile calls are inert.
 */
package org.galvotec.gshockapi.protocols

import java.time.Clock
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import org.galvotec.gshockapi.casio.CasioTimeZoneHelper
import org.galvotec.gshockapi.io.ButtonPressedIO
import org.galvotec.gshockapi.io.TimeAdjustmentIO
import org.galvotec.gshockapi.io.TimeIO
import org.galvotec.gshockapi.model.Alarm
import org.galvotec.gshockapi.model.ExerciseProfile
import org.galvotec.gshockapi.model.Settings
import timber.log.Timber

/**
 * Protocol for Oceanus watches. Time is synchronised through [OceanusTimeSync] over [OceanusIO].
 */
object OceanusProtocol : StandardProtocol() {
    /**
     * The getter builds a new map on each access, and Kotlin's map plus lets these entries replace
     * any superclass handler with the same key.
     */
    override val dataReceivedHandlers: Map<Int, (String) -> Unit>
        get() =
            super.dataReceivedHandlers +
                mapOf<Int, (String) -> Unit>(
                    TimeIO.CODE_DST_STATE to OceanusIO::onReceived,
                    TimeIO.CODE_ZONE to OceanusIO::onReceived,
                    TimeAdjustmentIO.CODE to { data: String ->
                        OceanusIO.onReceived(data)
                        // Frames with this key reach both readers, OceanusIO first, then
                        // TimeAdjustmentIO.
                        TimeAdjustmentIO.onReceived(data)
                    },
                )

    /**
     * Exceptions from the sync are caught and logged, so a failed sync does not propagate out of
     * initialization.
     */
    override suspend fun onInitialized() {
        // Only runs the initial sync on connection kind 0.
        if (ButtonPressedIO.connectionKind != 0) return
        val zoneId = ZoneId.systemDefault()
        // Rules are looked up from the phone's default zone id.
        val ruleSets = CasioTimeZoneHelper.findTimeZone(zoneId.id).dstRules
        runCatching {
            val homeZone = OceanusTimeSync.homeZone(zoneId, ruleSets, Instant.now())
            OceanusTimeSync.run(OceanusIO, homeZone, true) {
                LocalDateTime.now(zoneId)
            }
        }.onSuccess { Timber.d("OceanusProtocol: paired") }
            .onFailure { Timber.e(it, "OceanusProtocol: pairing stopped") }
    }

    /**
     * Settings reach the superclass only on connection kind 1; any other kind logs a warning and
     * writes nothing.
     */
    override fun setSettings(settings: Settings) {
        val connectionKind = ButtonPressedIO.connectionKind
        if (connectionKind != 1) {
            Timber.w("OceanusProtocol: not writing settings on connection kind $connectionKind")
            return
        }
        super.setSettings(settings)
    }

    override suspend fun setTime(epoch1970TimeMillis: Long?, deltaMillis: Long?) {
        val connectionKind = ButtonPressedIO.connectionKind
        if (connectionKind !in OceanusTimeSync.TIME_SYNC_KINDS) {
            Timber.w("OceanusProtocol: not setting time on connection kind $connectionKind")
            return
        }
        // Unlike onInitialized, the zone and DST rules come from TimeIO's Casio timezone rather
        // than the system default.
        val tz = TimeIO.getCasioTimezone()
        val zoneId = tz.zoneId
        val homeZone = OceanusTimeSync.homeZone(zoneId, tz.dstRules, Instant.now())
        OceanusTimeSync.run(OceanusIO, homeZone) {
            // Explicit epoch wins; otherwise the current time shifted by the delta.
            val epochMillis =
                epoch1970TimeMillis ?: (Clock.systemDefaultZone().millis() + (deltaMillis ?: 0L))
            // For example, a null epoch with delta 5000 gives the system clock plus 5 s, as wall
            // time in that zone.
            LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), zoneId)
        }
    }

    /**
     * This and the overrides below write nothing, and the getters return an empty list, zero, an
     * empty string or a default profile.
     */
    override fun setAlarms(alarms: ArrayList<Alarm>) {
    }

    override suspend fun getAlarms(): ArrayList<Alarm> = arrayListOf()

    override suspend fun getTimer(): Int = 0

    override suspend fun getHomeTime(): String = ""

    override fun setExerciseProfile(exerciseProfile: ExerciseProfile) {}

    override suspend fun getExerciseProfile(): ExerciseProfile = ExerciseProfile()

    override fun setTimer(timer: Int) {
    }
}
