package org.galvotec.gshockGoogleSync

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import javax.inject.Singleton
import org.galvotec.gshockGoogleSync.di.RepositoryEntryPoint
import org.galvotec.gshockapi.model.Alarm
import timber.log.Timber

/**
 * The actions the app runs for the watch: from a screen (direct invocation), when the watch's
 * button is pressed, or when the watch connects. An action reaches the app's graph through the
 * context it is run with.
 */
@Singleton
class ActionContainer @Inject constructor() {
    /** Where a run comes from. */
    enum class RunEnvironment { DIRECT_INVOCATION, BUTTON_PRESS, CONNECTION }

    /** One action; [enabled] says whether it runs on a button press or a connection. */
    abstract class Action(val title: String, var enabled: Boolean) {
        /** A screen runs an action whenever it asks; the watch runs the enabled ones. */
        open fun shouldRun(environment: RunEnvironment): Boolean =
            environment == RunEnvironment.DIRECT_INVOCATION || enabled

        /** Runs the action for the watch. */
        abstract suspend fun run(context: Context)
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

    val actions: List<Action> = listOf(SetTimerAction(), SetAlarmAction())

    /** The action of [type]. */
    fun <T : Action> getAction(type: Class<T>): T = type.cast(actions.first { type.isInstance(it) })!!

    companion object {
        /** A container with every action. */
        @JvmStatic
        fun create(): ActionContainer = ActionContainer()

        /** The app's graph, for code that Hilt does not inject. */
        fun graph(context: Context): RepositoryEntryPoint =
            EntryPointAccessors.fromApplication(context, RepositoryEntryPoint::class.java)
    }
}
