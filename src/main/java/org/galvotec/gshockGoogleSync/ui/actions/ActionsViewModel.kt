package org.galvotec.gshockGoogleSync.ui.actions

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.services.NotificationProvider

/** The Actions tab (filled in with its issue). */
@HiltViewModel
class ActionsViewModel @Inject constructor() : ViewModel() {
    @Inject
    lateinit var notificationProvider: NotificationProvider
}
