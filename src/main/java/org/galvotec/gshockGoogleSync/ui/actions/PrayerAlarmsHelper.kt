package org.galvotec.gshockGoogleSync.ui.actions

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.scratchpad.AlarmNameStorage
import org.galvotec.gshockapi.model.Alarm

/**
 * Sets the watch's five alarms to the day's prayer times (Fajr, Dhuhr, Asr, Maghrib, Isha) at the
 * phone's location, in the phone's time zone, each named after its prayer.
 */
class PrayerAlarmsHelper @Inject constructor(
    private val alarmNameStorage: AlarmNameStorage,
    @ApplicationContext private val context: Context,
) {
    /** Writes the prayer alarms and their names; false when the phone knows no location. */
    suspend fun setPrayerAlarms(): Boolean {
        val location = lastKnownLocation() ?: return false
        val repository = ActionContainer.graph(context).repository()
        // The first alarm keeps the watch's hourly chime.
        val chime = repository.getAlarms().firstOrNull()?.hasHourlyChime ?: false
        val alarms = prayerAlarms(location.latitude, location.longitude, LocalDate.now(), ZoneId.systemDefault())
        alarmNameStorage.save(alarms.map { it.name })
        repository.setAlarms(ArrayList(alarms.mapIndexed { i, alarm -> alarm.copy(hasHourlyChime = i == 0 && chime) }))
        return true
    }

    /** The prayers of [date] at [latitude], [longitude] (Muslim World League angles) as enabled alarms in [zone]. */
    private fun prayerAlarms(latitude: Double, longitude: Double, date: LocalDate, zone: ZoneId): List<Alarm> {
        val times = PrayerTimes(
            Coordinates(latitude, longitude),
            DateComponents(date.year, date.monthValue, date.dayOfMonth),
            CalculationMethod.MUSLIM_WORLD_LEAGUE.parameters,
        )
        return listOf("Fajr" to times.fajr, "Dhuhr" to times.dhuhr, "Asr" to times.asr, "Maghrib" to times.maghrib, "Isha" to times.isha)
            .map { (name, time) -> alarm(name, time, zone) }
    }

    private fun alarm(name: String, time: Date, zone: ZoneId): Alarm {
        val local = time.toInstant().atZone(zone)
        return Alarm(local.hour, local.minute, enabled = true, name = name)
    }

    /** The newest location any enabled provider knows; null without one (or without the permission). */
    private fun lastKnownLocation(): Location? = runCatching {
        val manager = context.getSystemService(LocationManager::class.java)!!
        manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }.getOrNull()
}
