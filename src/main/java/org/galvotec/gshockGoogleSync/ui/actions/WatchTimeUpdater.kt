package org.galvotec.gshockGoogleSync.ui.actions

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.scratchpad.TimeSettingsStorage

/** Sends the phone's time to the watch (filled in with the Time tab). */
class WatchTimeUpdater @Inject constructor(
    private val api: GShockRepository,
    private val timeSettingsStorage: TimeSettingsStorage,
    @ApplicationContext private val context: Context,
)
