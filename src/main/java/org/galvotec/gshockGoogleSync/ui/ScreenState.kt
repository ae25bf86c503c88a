package org.galvotec.gshockGoogleSync.ui

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository

/** The app's top-level stages: which screen MainActivity shows. */
enum class ScreenStage { INITIAL, ERROR, CONTENT_SELECTOR, RUN_ACTIONS, PRE_CONNECTION, MAIN_NAVIGATION }

/** The stage, and the message of the last error. */
data class ScreenState(val stage: ScreenStage, @JvmField val message: String?)

/** The stage changes (unnamed/ErrorAwareStateHolder.java holds them). */
interface ScreenStateListener {
    fun onError(str: String)
    fun onContentSelector(repository: GShockRepository)
    fun onInitial()
    fun onRunActions()
    fun onPreConnection()
    fun onMainNavigation()
}
