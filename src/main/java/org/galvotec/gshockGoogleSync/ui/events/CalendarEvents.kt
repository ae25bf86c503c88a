package org.galvotec.gshockGoogleSync.ui.events

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Reads the phone's calendar events (filled in with the Events tab). */
class CalendarEvents @Inject constructor(
    private val rRuleValues: RRuleValues,
    @ApplicationContext private val appContext: Context,
)
