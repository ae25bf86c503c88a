package org.galvotec.gshockGoogleSync.ui.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.ui.common.IWatchFeatureManager

/** The Settings tab (filled in with its issue). */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val api: GShockRepository,
    private val watchFeatureManager: IWatchFeatureManager,
    @ApplicationContext private val appContext: Context,
) : ViewModel()
