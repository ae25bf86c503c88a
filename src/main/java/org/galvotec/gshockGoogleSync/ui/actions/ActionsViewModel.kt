package org.galvotec.gshockGoogleSync.ui.actions

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.services.NotificationProvider
import timber.log.Timber

/** The Actions tab: the app's actions, which of them the watch runs, and the number to dial. */
@HiltViewModel
class ActionsViewModel @Inject constructor(
    private val actionContainer: ActionContainer,
    @ApplicationContext private val appContext: Context,
) : ViewModel() {
    @Inject
    lateinit var notificationProvider: NotificationProvider

    private val actions = MutableStateFlow(actionContainer.actions)

    fun getActions(): StateFlow<List<ActionContainer.Action>> = actions

    fun <T : ActionContainer.Action> getAction(type: Class<T>): T = actionContainer.getAction(type)

    /** Turns [action] on or off and keeps the choice in the watch. */
    fun setEnabled(action: ActionContainer.Action, enabled: Boolean) {
        action.enabled = enabled
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { actionContainer.save(appContext) }.onFailure { Timber.w(it, "Actions not saved") }
        }
    }

    /** Keeps [number] as the number the phone call dials. */
    fun setPhoneNumber(number: String) = actionContainer.savePhoneNumber(appContext, number)
}
