/*
 * Connects to a watch and then answers the app's calls. connect opens the link, waits for link and
 * setup, and reports each stage through ProgressEvents. Most getters and setters forward to
 * WatchInfo.protocol as it stands at each call. Downloads keep state here: workouts arrive through
 * H5600WorkoutIO.sink into a list, and each readStepCounter stores the latest StepCounterData and
 * that day's total. The step getters return nothing useful until readStepCounter has succeeded at
 * least once.
 */
package org.galvotec.gshockapi

import android.bluetooth.BluetoothDevice
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import java.util.concurrent.CopyOnWriteArrayList
import org.galvotec.gshockapi.ble.Connection
import org.galvotec.gshockapi.casio.ConnectionSetup
import org.galvotec.gshockapi.io.H5600HealthIO
import org.galvotec.gshockapi.io.H5600WorkoutIO
import org.galvotec.gshockapi.io.WorkoutRunResult
import org.galvotec.gshockapi.model.Alarm
import org.galvotec.gshockapi.model.Event
import org.galvotec.gshockapi.model.ExerciseProfile
import org.galvotec.gshockapi.model.Settings
import org.galvotec.gshockapi.model.StepCounterData
import org.galvotec.gshockapi.model.WorkoutSession

/**
 * The library's facade: it connects to a watch over [Connection], reports the connection's
 * progress through [ProgressEvents], and hands each function to the protocol of the connected
 * watch ([WatchInfo.protocol]).
 */
class GShockAPI(private val context: Context) : IGShockAPI {
    /**
     * The SupervisorJob keeps a failure in one launched job, such as a connect wait, from
     * cancelling the disconnect watcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The workouts downloaded since the facade was made; each is also emitted on [H5600WorkoutIO.workouts]. */
    private val workouts = CopyOnWriteArrayList<WorkoutSession>()

    init {
        // The downloaded workouts are kept here, so the watch marks them as fetched.
        H5600WorkoutIO.sink = { workouts += it; true }
        // The watcher lives as long as the scope and reports every later drop of the link, not
        // only the first.
        scope.launch {
            // Every drop of the link after it was up is a disconnect.
            Connection.linked.drop(1).collect { up -> if (!up) ProgressEvents.onNext("Disconnect") }
        }
    }

    /**
     * Read again on each use, so every call follows whichever watch WatchInfo describes at that
     * moment.
     */
    private val protocol get() = WatchInfo.protocol

    override fun connect(device: BluetoothDevice) {
        ProgressEvents.onNext("ConnectionStarted")
        Connection.connect(context, device)
        scope.launch {
            // onInitialized runs before the completion event, so listeners find the protocol
            // ready. On failure, disconnecting drops any half-open link.
            if (waitForConnection(ConnectionSetup.SETUP_WAIT_MS)) {
                protocol.onInitialized()
                ProgressEvents.onNext("WatchInitializationCompleted", WatchInfo.name)
            } else {
                ProgressEvents.onNext("ConnectionFailed")
                Connection.disconnect()
            }
        }
    }

    override fun disconnect() = Connection.disconnect()

    override fun isConnected(): Boolean = Connection.isConnected()

    /** Waits for the link and the watch's setup (`47 01`). */
    override suspend fun waitForConnection(timeoutMs: Long): Boolean =
        withTimeoutOrNull(timeoutMs) { Connection.linked.first { it } } != null && ConnectionSetup.awaitWatchSetup(timeoutMs)

    /**
     * The feature name must match exactly.
     */
    override fun isFeatureSupported(feature: String): Boolean = feature in WatchInfo.features

    override suspend fun getWatchName(): String = protocol.getWatchName()
    override suspend fun getBatteryLevel(): Int = protocol.getBatteryLevel()
    override suspend fun getWatchTemperature(): Int = protocol.getWatchTemperature()
    override suspend fun getTimer(): Int = protocol.getTimer()
    override fun setTimer(timerValue: Int) = protocol.setTimer(timerValue)
    override suspend fun getAlarms(): ArrayList<Alarm> = protocol.getAlarms()
    override fun setAlarms(alarms: ArrayList<Alarm>) = protocol.setAlarms(alarms)
    override suspend fun getHomeTime(): String = protocol.getHomeTime()
    override suspend fun getSettings(): Settings = protocol.getSettings()
    override fun setSettings(settings: Settings) = protocol.setSettings(settings)
    override suspend fun getExerciseProfile(): ExerciseProfile = protocol.getExerciseProfile()
    override fun setExerciseProfile(exerciseProfile: ExerciseProfile) = protocol.setExerciseProfile(exerciseProfile)
    override fun setEvents(events: ArrayList<Event>) = protocol.setEvents(events)
    override suspend fun getScratchpadData(offset: Int, length: Int): ByteArray = protocol.getScratchpad(offset, length)
    override suspend fun setScratchpadData(offset: Int, data: ByteArray) = protocol.setScratchpad(offset, data)

    /**
     * Keyed by date, so values come out oldest first, and a later read on the same day replaces
     * that day's total.
     */
    private val dailyTotals = java.util.TreeMap<java.time.LocalDate, Int>()
    /**
     * Volatile, so step getters called on other threads see the latest download.
     */
    @Volatile private var lastSteps: StepCounterData? = null

    /**
     * A null read leaves the previous data untouched. The day is taken from the watch's clock, and
     * a day is recorded only when its total is present.
     */
    override suspend fun readStepCounter(): StepCounterData? = H5600HealthIO.read()?.also { data ->
        lastSteps = data
        data.watchDailyStepTotal?.let { synchronized(dailyTotals) { dailyTotals[data.watchTime.toLocalDate()] = it } }
    }

    override fun getCurrentDaySteps(): Int? = lastSteps?.watchDailyStepTotal

    /**
     * Hours with no value count as 0; before any download, the list is empty.
     */
    override fun getHourlySteps(): List<Int> = lastSteps?.hourlySteps?.map { it ?: 0 }.orEmpty()

    /**
     * Locked against concurrent writes from readStepCounter. The day of the last download is left
     * out: with totals for three days and the last read on day three, only days one and two are
     * returned.
     */
    override fun getDailyHistory(): List<Int> = synchronized(dailyTotals) {
        val today = lastSteps?.watchTime?.toLocalDate()
        dailyTotals.filterKeys { it != today }.values.toList()
    }

    override suspend fun downloadWorkouts(): WorkoutRunResult? = H5600WorkoutIO.download(forced = true)

    /**
     * A copy, so later downloads do not change a list the caller already holds.
     */
    override fun getWorkouts(): List<WorkoutSession> = workouts.toList()

    override suspend fun setTime(dateTime: String?, timeInMillis: Long?) = protocol.setTime(timeInMillis, null)
}
