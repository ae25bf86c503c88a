package org.galvotec.gshockGoogleSync

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.RingtoneManager
import android.net.Uri
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.math.sqrt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import org.galvotec.gshockGoogleSync.di.RepositoryEntryPoint
import org.galvotec.gshockapi.model.Alarm
import timber.log.Timber
import unnamed.DeviceAddressStore

/**
 * The actions the app runs for the watch: from a screen (direct invocation), when the watch's
 * button is pressed, or when the watch connects. An action reaches the app's graph through the
 * context it is run with. Which actions are on is kept in the watch ([scratchpad.ActionsStorage]);
 * the number the phone call dials is kept on the phone (it does not fit the watch's memory).
 */
@Singleton
class ActionContainer @Inject constructor() {
    /** Where a run comes from. */
    enum class RunEnvironment { DIRECT_INVOCATION, BUTTON_PRESS, CONNECTION }

    /**
     * One action; [enabled] says whether it runs on a button press, and for a connection-time
     * action ([onConnection]) also on the watch's other connections.
     */
    abstract class Action(val title: String, var enabled: Boolean, private val onConnection: Boolean = false) {
        /** A screen runs an action whenever it asks; the watch runs the enabled ones. */
        open fun shouldRun(environment: RunEnvironment): Boolean = when (environment) {
            RunEnvironment.DIRECT_INVOCATION -> true
            RunEnvironment.BUTTON_PRESS -> enabled
            RunEnvironment.CONNECTION -> enabled && onConnection
        }

        /** Runs the action for the watch. */
        abstract suspend fun run(context: Context)
    }

    /** Sends the phone's time to the watch (with the app's time settings). */
    class SetTimeAction : Action("Set Time", false, onConnection = true) {
        override suspend fun run(context: Context) {
            graph(context).watchTimeUpdater().update()
        }
    }

    /** Sets the watch's countdown timer. */
    class SetTimerAction : Action("Set Timer", false) {
        override suspend fun run(context: Context) = runWithTimer(context, graph(context).repository().getTimer())

        /** Sets the watch's timer to [seconds]. */
        fun runWithTimer(context: Context, seconds: Int) = graph(context).repository().setTimer(seconds)
    }

    /** Sets the watch's alarms with their names. */
    class SetAlarmAction : Action("Set Alarms", false) {
        override suspend fun run(context: Context) {
            val names = graph(context).alarmNameStorage().load()
            runWithAlarms(context, graph(context).repository().getAlarms().mapIndexed { i, a -> a.copy(name = names.getOrNull(i)) }, true)
        }

        /**
         * Keeps the names of [alarms] in the watch's memory, then sets [alarms] (the hourly chime only
         * when the watch has one: [chime]). False when the watch refused them.
         */
        suspend fun runWithAlarms(context: Context, alarms: List<Alarm>, chime: Boolean): Boolean = runCatching {
            graph(context).alarmNameStorage().save(alarms.map { it.name })
            graph(context).repository().setAlarms(ArrayList(alarms.map { if (chime) it else it.copy(hasHourlyChime = false) }))
        }.onFailure { Timber.w(it, "Alarms not set") }.isSuccess
    }

    /** Opens the phone's dialer with [phoneNumber]. */
    class PhoneDialAction : Action("Phone Call", false) {
        var phoneNumber = ""

        override suspend fun run(context: Context) {
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** Sets the watch's alarms to the day's prayer times. */
    class PrayerAlarmsAction : Action("Prayer Alarms", false, onConnection = true) {
        override suspend fun run(context: Context) {
            if (!graph(context).prayerAlarmsHelper().setPrayerAlarms()) Timber.w("Prayer alarms: no location")
        }
    }

    /**
     * Rings the phone until it is lifted (the accelerometer leaves the reading it had at rest);
     * the find-phone screen shows while it is [ringing]. A phone without an accelerometer rings once.
     */
    class FindPhoneAction : Action("Find Phone", false) {
        private val _ringing = MutableStateFlow(false)
        val ringing: StateFlow<Boolean> = _ringing

        override suspend fun run(context: Context) {
            val ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
            val sensors = context.getSystemService(SensorManager::class.java)
            val accelerometer = sensors?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            _ringing.value = true
            try {
                ringtone?.isLooping = accelerometer != null
                ringtone?.play()
                if (accelerometer != null) awaitLift(sensors, accelerometer)
            } finally {
                if (accelerometer != null) ringtone?.stop()
                _ringing.value = false
            }
        }

        private suspend fun awaitLift(sensors: SensorManager, accelerometer: Sensor) = suspendCancellableCoroutine { done ->
            val listener = object : SensorEventListener {
                var rest: FloatArray? = null

                override fun onSensorChanged(event: SensorEvent) {
                    val still = rest ?: event.values.copyOf().also { rest = it }
                    val moved = sqrt(still.indices.sumOf { i -> ((event.values[i] - still[i]) * (event.values[i] - still[i])).toDouble() })
                    if (moved > LIFT_M_S2 && done.isActive) {
                        sensors.unregisterListener(this)
                        done.resume(Unit)
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
            }
            sensors.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_UI)
            done.invokeOnCancellation { sensors.unregisterListener(listener) }
        }
    }

    val actions: List<Action> = listOf(
        SetTimeAction(), SetAlarmAction(), SetTimerAction(), PhoneDialAction(), PrayerAlarmsAction(), FindPhoneAction(),
    )

    private val _log = MutableStateFlow("")

    /** The titles of the actions the watch ran, one a line: the running-actions screen shows them. */
    val log: StateFlow<String> = _log

    /** The action of [type]. */
    fun <T : Action> getAction(type: Class<T>): T = type.cast(actions.first { type.isInstance(it) })!!

    /**
     * Reads which actions are on from the watch (all off when it keeps none) and the number to
     * dial from the phone.
     */
    suspend fun load(context: Context) {
        val flags = runCatching { graph(context).actionsStorage().load() }.onFailure { Timber.w(it, "Actions not read") }.getOrDefault(emptyList())
        actions.forEachIndexed { i, action -> action.enabled = flags.getOrElse(i) { false } }
        getAction(PhoneDialAction::class.java).phoneNumber = DeviceAddressStore.getString(context, PHONE_NUMBER, "")
    }

    /** Keeps which actions are on in the watch. */
    suspend fun save(context: Context) = graph(context).actionsStorage().save(actions.map { it.enabled })

    /** Keeps [number] as the number the phone call dials. */
    fun savePhoneNumber(context: Context, number: String) {
        getAction(PhoneDialAction::class.java).phoneNumber = number
        DeviceAddressStore.putDeviceAddresses(context, PHONE_NUMBER, number)
    }

    /**
     * Loads the actions' state, then runs the ones that run in [environment], one after another
     * ([onStart] first, when there are any); a failing action is logged and the next one runs.
     */
    suspend fun runActions(context: Context, environment: RunEnvironment, onStart: () -> Unit = {}) {
        load(context)
        val toRun = actions.filter { it.shouldRun(environment) }
        // Each run's screen lists that run's actions only.
        _log.value = ""
        if (toRun.isNotEmpty()) onStart()
        for (action in toRun) {
            _log.update { it + action.title + "\n" }
            try {
                action.run(context)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Timber.w(e, "%s failed", action.title)
            }
        }
    }

    companion object {
        /** The key of the phone call's number in the phone's settings store. */
        const val PHONE_NUMBER = "phoneNumber"

        /** How far (m/s²) the accelerometer leaves its resting reading when the phone is lifted. */
        private const val LIFT_M_S2 = 2.0

        /** A container with every action. */
        @JvmStatic
        fun create(): ActionContainer = ActionContainer()

        /** The app's graph, for code that Hilt does not inject. */
        fun graph(context: Context): RepositoryEntryPoint =
            EntryPointAccessors.fromApplication(context, RepositoryEntryPoint::class.java)
    }
}
