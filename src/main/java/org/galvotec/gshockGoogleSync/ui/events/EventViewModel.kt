package org.galvotec.gshockGoogleSync.ui.events

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockapi.model.Event

/**
 * The Events tab: the calendar's events as the watch's reminders. Out of manual mode they go to
 * the watch as soon as they are read; in manual mode the user edits them and sends them.
 */
@HiltViewModel
class EventViewModel @Inject constructor(
    private val api: GShockRepository,
    private val calendarEvents: CalendarEvents,
    @ApplicationContext private val appContext: Context,
) : ViewModel() {
    private val eventStorage = ActionContainer.graph(appContext).eventStorage()

    private val _events = MutableStateFlow<List<Event>>(emptyList())
    val events: StateFlow<List<Event>> = _events

    private val _manualMode = MutableStateFlow(false)
    val manualMode: StateFlow<Boolean> = _manualMode

    init {
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            loadEvents()
        }
    }

    /** Reads the calendar (and the manual mode the watch keeps); out of manual mode, sends its events. */
    fun loadEvents() {
        viewModelScope.launch {
            _manualMode.value = eventStorage.isManualMode()
            _events.value = calendarEvents.getEventsFromCalendar()
            if (!_manualMode.value) sendEventsToWatch()
        }
    }

    fun toggleManualMode(manual: Boolean) {
        _manualMode.value = manual
        viewModelScope.launch {
            eventStorage.setManualMode(manual)
            if (!manual) loadEvents()
        }
    }

    fun sendEventsToWatch() {
        api.setEvents(ArrayList(_events.value))
    }

    /** Replaces the event at [index] with the user's edit. */
    fun updateEvent(index: Int, event: Event) {
        _events.value = _events.value.toMutableList().also { it[index] = event }
    }
}
