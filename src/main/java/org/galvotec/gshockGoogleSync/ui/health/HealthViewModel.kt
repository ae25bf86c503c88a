package org.galvotec.gshockGoogleSync.ui.health

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.data.repository.TranslateRepository

/** The Health tab's view model: its text goes through the translator. */
@HiltViewModel
class HealthViewModel @Inject constructor(val translateApi: TranslateRepository) : ViewModel()
