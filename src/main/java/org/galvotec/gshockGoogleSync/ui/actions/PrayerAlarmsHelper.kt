package org.galvotec.gshockGoogleSync.ui.actions

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.scratchpad.AlarmNameStorage

/** Sets the prayer times as alarms (filled in with the Actions tab). */
class PrayerAlarmsHelper @Inject constructor(
    private val alarmNameStorage: AlarmNameStorage,
    @ApplicationContext private val context: Context,
)
