package org.galvotec.gshockGoogleSync.ui.health

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.data.repository.TranslateRepository

/** The Health tab (filled in with its issue). */
@HiltViewModel
class HealthViewModel @Inject constructor(val translateApi: TranslateRepository) : ViewModel()
