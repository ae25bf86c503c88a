package org.galvotec.gshockGoogleSync.ui.actions

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.scratchpad.TimeSettingsStorage
import unnamed.TimeSyncer

/** Sends the phone's time to the watch: the [TimeSyncer] under the name the app's graph gives it. */
class WatchTimeUpdater @Inject constructor(
    api: GShockRepository,
    timeSettingsStorage: TimeSettingsStorage,
    @ApplicationContext context: Context,
) : TimeSyncer(api, timeSettingsStorage, context) {
    suspend fun update() = syncTime()
}
