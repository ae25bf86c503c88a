package unnamed

import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel

// Runs the timer action with the held value when it may run on direct invocation.
suspend fun setTimerCoroutine(
    viewModel: TimeViewModel,
    timerData: TimerData
) {
    val container = viewModel.actionContainer
    val setTimerAction = container.getAction(ActionContainer.SetTimerAction::class.java)
    val environment = ActionContainer.RunEnvironment.DIRECT_INVOCATION
    if (setTimerAction.shouldRun(environment)) {
        val ctx = viewModel.appContext
        // The cast throws ClassCastException when timerData is not a TimerDataHolder, but only
        // after the run check has passed.
        val trigger = timerData as TimerDataHolder
        val triggerTime = trigger.seconds
        setTimerAction.runWithTimer(ctx, triggerTime)
    }
}
