package org.galvotec.gshockGoogleSync.ui.events

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository

/** The Events tab (filled in with its issue). */
@HiltViewModel
class EventViewModel @Inject constructor(
    private val api: GShockRepository,
    private val calendarEvents: CalendarEvents,
    @ApplicationContext private val appContext: Context,
) : ViewModel()
