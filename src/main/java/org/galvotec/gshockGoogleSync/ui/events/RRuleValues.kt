package org.galvotec.gshockGoogleSync.ui.events

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Repeat rules of calendar events (filled in with the Events tab). */
class RRuleValues @Inject constructor(@ApplicationContext private val appContext: Context)
