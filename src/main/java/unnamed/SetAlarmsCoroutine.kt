/*
 * Sends the view model's current alarms to the watch through the set-alarm action and emits a user
 * message describing the outcome. The message goes out through the model's events flow, either
 * when the action may not run or once it finishes.
 */
package unnamed

import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.ui.alarms.AlarmViewModel

suspend fun setAlarms(model: AlarmViewModel) {
        // Alarms with a null name are sent with an empty name, and the other alarms are left
        // unchanged.
        val fixedAlarms = model._alarms.value.map { alarm ->
            if (alarm.name == null) alarm.copy(name = "") else alarm
        }

        val action = model.actionContainer.getAction(ActionContainer.SetAlarmAction::class.java)
        val shouldRun = action.shouldRun(ActionContainer.RunEnvironment.DIRECT_INVOCATION)
        // When direct invocation is not allowed, the failure message is emitted and nothing is
        // sent.
        if (!shouldRun) {
            model._events.emit(model.appContext.getString(R.string.alarm_send_failed))
            return 
        }

        // Whether the watch supports chimes is passed along so the action can include or omit that
        // setting.
        val hasFeature = model.watchFeatureManager.isFeatureSupported("alarms.chime")
        val success = action.runWithAlarms(
            model.appContext,
            fixedAlarms,
            hasFeature
        )

        val message = if (success) {
            model.appContext.getString(R.string.alarms_set_to_watch)
        } else {
            model.appContext.getString(R.string.alarm_send_failed)
        }
        model._events.emit(message)
}
