package org.galvotec.gshockGoogleSync.ui.alarms

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.scratchpad.AlarmNameStorage
import org.galvotec.gshockGoogleSync.ui.common.IWatchFeatureManager

/** The Alarms tab (filled in with its issue). */
@HiltViewModel
class AlarmViewModel @Inject constructor(
    private val api: GShockRepository,
    private val alarmNameStorage: AlarmNameStorage,
    private val watchFeatureManager: IWatchFeatureManager,
    @ApplicationContext private val appContext: Context,
) : ViewModel()
