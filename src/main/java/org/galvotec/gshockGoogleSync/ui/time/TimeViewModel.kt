package org.galvotec.gshockGoogleSync.ui.time

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.scratchpad.TimeSettingsStorage
import org.galvotec.gshockGoogleSync.ui.actions.WatchTimeUpdater
import org.galvotec.gshockGoogleSync.ui.common.IWatchFeatureManager

/** The Time tab (filled in with its issue). */
@HiltViewModel
class TimeViewModel @Inject constructor(
    private val api: GShockRepository,
    private val timeSettingsStorage: TimeSettingsStorage,
    private val watchTimeUpdater: WatchTimeUpdater,
    private val watchFeatureManager: IWatchFeatureManager,
    @ApplicationContext private val appContext: Context,
) : ViewModel()
