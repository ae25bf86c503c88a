package org.galvotec.gshockGoogleSync.ui.alarms

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.scratchpad.AlarmNameStorage
import org.galvotec.gshockGoogleSync.ui.common.IWatchFeatureManager
import org.galvotec.gshockapi.model.Alarm
import timber.log.Timber

/**
 * The Alarms tab: the watch's alarms with their names as the tab edits them; `unnamed/SetAlarmsCoroutine.kt`
 * sends them, and its messages go out through [_events].
 */
@HiltViewModel
class AlarmViewModel @Inject constructor(
    private val api: GShockRepository,
    private val alarmNameStorage: AlarmNameStorage,
    val watchFeatureManager: IWatchFeatureManager,
    @ApplicationContext val appContext: Context,
) : ViewModel() {
    val actionContainer: ActionContainer = ActionContainer.graph(appContext).actionContainer()

    val _alarms = MutableStateFlow<List<Alarm>>(emptyList())

    val _events = MutableSharedFlow<String>()

    fun getAlarms(): StateFlow<List<Alarm>> = _alarms

    /** Reads the watch's alarms and their names (none where the watch keeps no names). */
    suspend fun loadAlarms() {
        runCatching {
            val names = runCatching { alarmNameStorage.load() }.getOrDefault(emptyList())
            _alarms.value = api.getAlarms().mapIndexed { i, alarm -> alarm.copy(name = names.getOrNull(i)) }
        }.onFailure { if (it is CancellationException) throw it; Timber.w(it, "Alarms not read") }
    }

    fun onTimeChanged(index: Int, hour: Int, minute: Int) = change(index) { it.copy(hour = hour, minute = minute) }

    /** Replaces alarm [index] by what [edit] makes of it. */
    fun change(index: Int, edit: (Alarm) -> Alarm) {
        _alarms.value = _alarms.value.mapIndexed { i, alarm -> if (i == index) edit(alarm) else alarm }
    }
}
