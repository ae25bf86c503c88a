/*
 * Holds the Time tab's TimeState in a StateFlow that TimeScreen collects, and it starts a
 * WatchStateLoader at creation to read the watch. onAction handles three kinds of TimerData: a
 * picker result changes only the local timer, a TimerDataHolder runs setTimerCoroutine, and a new
 * time-zone option is saved before the state is read again. sendTimeToWatch runs WatchTimeUpdater
 * inside viewModelScope and reports each step with a toast.
 */
package org.galvotec.gshockGoogleSync.ui.time

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.scratchpad.TimeSettingsStorage
import org.galvotec.gshockGoogleSync.ui.actions.WatchTimeUpdater
import org.galvotec.gshockGoogleSync.ui.common.IWatchFeatureManager
import unnamed.DateConverter
import unnamed.SetTimeAction
import unnamed.SetTimeZoneOption
import unnamed.TimeState
import unnamed.TimeZoneOption
import unnamed.TimerData
import unnamed.TimerDataHolder
import unnamed.WatchStateLoader
import unnamed.setTimerCoroutine

/** The Time tab: the watch's state, sending the phone's time, the timer. */
@HiltViewModel
class TimeViewModel @Inject constructor(
    val api: GShockRepository,
    val timeSettingsStorage: TimeSettingsStorage,
    val watchTimeUpdater: WatchTimeUpdater,
    val watchFeatureManager: IWatchFeatureManager,
    @ApplicationContext val appContext: Context,
) : ViewModel() {
    /** The app's actions (the timer's among them), from the app graph: the factory does not pass them. */
    val actionContainer: ActionContainer = ActionContainer.graph(appContext).actionContainer()

    /**
     * The values the screen shows first: zero timer, battery and temperature, an empty home time
     * and name, the first time-zone option, zero offset and every flag off.
     */
    val _state = MutableStateFlow(TimeState(0, "", 0, 0, "", TimeZoneOption.entries[0], 0L, false, false, false))
    val state: StateFlow<TimeState> = _state

    init {
        // The watch is read as soon as the view model is created, with no call needed from the
        // screen.
        refreshState()
    }

    /** Reads the watch's state again. */
    fun refreshState() {
        // Each call starts a separate coroutine in viewModelScope, so calls in quick succession
        // can overlap. All of them are cancelled when the view model is cleared.
        viewModelScope.launch(block = WatchStateLoader(this))
    }

    /** How far the time that Send time gives the watch is from the phone's, in milliseconds. */
    fun calculateOffset(option: TimeZoneOption): Long = DateConverter.offset(option, System.currentTimeMillis())

    fun onAction(action: TimerData) {
        // Only the time-zone and timer-holder branches reach the watch or storage. A SetTimeAction
        // changes nothing outside this state.
        when (action) {
            is SetTimeAction -> _state.update { s ->
                val timer = action.hours * 3600 + action.minutes * 60 + action.seconds
                // Every field except the timer is copied through unchanged. For example, 1 h 2 min
                // 5 s gives 3600 + 120 + 5 = 3725.
                TimeState(
                    timer, s.homeTime, s.batteryLevel, s.temperature, s.watchName, s.timeZoneOption, s.timeOffset,
                    s.isListening, s.isVoiceCommandSupported, s.isVoiceVerbose,
                )
            }
            is TimerDataHolder -> viewModelScope.launch { setTimerCoroutine(this@TimeViewModel, action) }
            is SetTimeZoneOption -> viewModelScope.launch {
                // The option is stored and saved before the refresh, so the reload reads the new
                // option.
                timeSettingsStorage.setTimeZoneOption(action.option)
                timeSettingsStorage.save()
                refreshState()
            }
        }
    }

    /** Sends the phone's time to the watch, saying so; a failure shows its message. */
    fun sendTimeToWatch() {
        // Runs on viewModelScope's main dispatcher, which lets the toasts below be shown directly.
        viewModelScope.launch {
            // The "time set" toast and the refresh come only after update returns without
            // throwing. Cancellation is rethrown rather than toasted, and a failure with no
            // message shows "Api Error".
            runCatching {
                show(appContext.getString(R.string.sending_time_to_watch))
                watchTimeUpdater.update()
                show(appContext.getString(R.string.time_set))
                refreshState()
            }.onFailure { if (it is CancellationException) throw it; show(it.message ?: "Api Error") }
        }
    }

    /**
     * Uses the application context, so a toast does not hold on to a screen.
     */
    private fun show(message: String) = Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
}
