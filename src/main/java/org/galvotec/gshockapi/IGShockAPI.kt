package org.galvotec.gshockapi

import android.bluetooth.BluetoothDevice
import org.galvotec.gshockapi.io.WorkoutRunResult
import org.galvotec.gshockapi.model.Alarm
import org.galvotec.gshockapi.model.Event
import org.galvotec.gshockapi.model.ExerciseProfile
import org.galvotec.gshockapi.model.Settings
import org.galvotec.gshockapi.model.StepCounterData
import org.galvotec.gshockapi.model.WorkoutSession

/** The watch as the app sees it. Getters throw when the watch does not answer. */
interface IGShockAPI {
    fun connect(device: BluetoothDevice)
    fun disconnect()
    fun isConnected(): Boolean
    suspend fun waitForConnection(timeoutMs: Long): Boolean
    fun isFeatureSupported(feature: String): Boolean

    suspend fun getWatchName(): String
    suspend fun getBatteryLevel(): Int
    suspend fun getWatchTemperature(): Int
    suspend fun getTimer(): Int
    fun setTimer(timerValue: Int)
    suspend fun getAlarms(): ArrayList<Alarm>
    fun setAlarms(alarms: ArrayList<Alarm>)
    suspend fun getHomeTime(): String
    suspend fun getSettings(): Settings
    fun setSettings(settings: Settings)
    suspend fun getExerciseProfile(): ExerciseProfile
    fun setExerciseProfile(exerciseProfile: ExerciseProfile)
    fun setEvents(events: ArrayList<Event>)

    /** [length] bytes of the app's data kept in the watch (its scratchpad), from [offset]. */
    suspend fun getScratchpadData(offset: Int, length: Int): ByteArray

    /** Stores [data] in the watch's scratchpad at [offset]; throws when the watch does not take it. */
    suspend fun setScratchpadData(offset: Int, data: ByteArray)

    /** Downloads the watch's life-log (health) data; null when the watch has none or no answer came. */
    suspend fun readStepCounter(): StepCounterData?

    /** Today's steps of the last download, or null before one. */
    fun getCurrentDaySteps(): Int?

    /** The steps of each hour of today, from the last download (hour 0 first, 0 for none). */
    fun getHourlySteps(): List<Int>

    /** The step totals of the earlier days downloaded since the app started, oldest first. */
    fun getDailyHistory(): List<Int>

    /** Downloads the workouts the watch holds as new and has them marked as fetched; null when no read started. */
    suspend fun downloadWorkouts(): WorkoutRunResult?

    /** The workouts downloaded since the app started, in the order they came. */
    fun getWorkouts(): List<WorkoutSession>

    /** Sends the phone's time, or [timeInMillis] (ms since 1970) when given; [dateTime] is not used. */
    suspend fun setTime(dateTime: String? = null, timeInMillis: Long? = null)
}
