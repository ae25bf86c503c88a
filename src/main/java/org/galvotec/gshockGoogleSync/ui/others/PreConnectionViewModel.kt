package org.galvotec.gshockGoogleSync.ui.others

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.pairing.DeviceAssociationManager

/** The pre-connection screen: the watch's name while it connects (pairing fills in the rest). */
@HiltViewModel
class PreConnectionViewModel @Inject constructor(
    private val api: GShockRepository,
    @ApplicationContext private val appContext: Context,
) : ViewModel() {
    @Inject
    lateinit var deviceAssociationManager: DeviceAssociationManager

    private val _watchName = MutableStateFlow("")
    val watchName: StateFlow<String> = _watchName
}
