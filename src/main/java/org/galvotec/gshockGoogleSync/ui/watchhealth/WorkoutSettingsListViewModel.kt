/*
 * Keeps the watch's activity list, activity indices in display order, in a state flow and lets the
 * user toggle or reorder entries. Construction starts readList, which replaces the whole state
 * with the watch's answer. Indices are left null when there is no answer or the layout check
 * fails. Toggling and moving go through change, which applies the edit to the loaded indices,
 * skips edits that change nothing or leave the list empty, and launches saveActivityList. That
 * function writes the list and then reads it back.
 */
package org.galvotec.gshockGoogleSync.ui.watchhealth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.galvotec.gshockapi.casio.ConnectionKeepAlive
import org.galvotec.gshockapi.casio.WatchAccess
import org.galvotec.gshockapi.io.ActivityListCodec
import org.galvotec.gshockapi.io.ActivityModels

/** Activity list editor: which of the watch's activities show, and in what order (H5600). */
class WorkoutSettingsListViewModel(
    private val access: WatchAccess,
) : ViewModel() {
    /**
     * Null indices mean nothing trustworthy was read, and change then refuses every edit.
     */
    private val _ui = MutableStateFlow(ActivityListUiState())
    val ui: StateFlow<ActivityListUiState> = _ui.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        // A null message means a manual refresh clears any earlier message.
        viewModelScope.launch { readList(null) }
    }

    fun setEnabled(index: Int, enabled: Boolean) =
        change("Activity list") { list -> ActivityListCodec.toggle(list, index, enabled) }

    /** Moves the activity at [fromPosition] by [direction]. */
    fun move(fromPosition: Int, direction: Int) =
        change("Activity order") { list ->
            ActivityListCodec.move(list, fromPosition, direction) { index ->
                index in ActivityModels.INSTANCE.offered(ActivityModels.H5600)
            }
        }

    private fun change(name: String, edit: (List<Int>) -> List<Int>) {
        val current = _ui.value
        // Edits are ignored until a list has been read.
        val list = current.indices ?: return
        // Blocks edits while a save is still running.
        if (current.loading) return
        val updated = edit(list)
        // When the edit leaves the list equal, nothing is written and no message is shown.
        if (updated == list) return
        // An empty result is refused with a message, and the watch list stays as it was.
        if (updated.isEmpty()) {
            _ui.update { it.copy(message = "At least one activity must stay on the watch.") }
            return
        }
        viewModelScope.launch { saveActivityList(name, updated) }
    }

    suspend fun readList(message: String?) {
        val bytes = access.read(ActivityListCodec.CODE)
        val loaded =
            when {
                bytes == null ->
                    ActivityListUiState(
                        message = "The watch did not answer. Connect the watch and try again.",
                    )
                // A failed layout check leaves indices null, which blocks all edits through
                // change.
                !ActivityListCodec.layoutOk(bytes) -> {
                    ConnectionKeepAlive.log("0x53 answer not understood by the app: ${ActivityListCodec.hex(bytes)}")
                    ActivityListUiState(
                        message =
                            "The activity list is not in the layout the app knows. It will not be changed.",
                    )
                }
                else ->
                    ActivityListUiState(
                        indices = ActivityListCodec.parse(bytes),
                        message = message,
                    )
            }
        // Replacing the whole state also returns loading to the state's default.
        _ui.value = loaded
    }

    /** Writes the activity slots in [list] order, then reads the list again; a failure shows under [name]. */
    suspend fun saveActivityList(name: String, list: List<Int>) {
        _ui.update { it.copy(loading = true) }
        // The offset set covers slots 1 through MAX, so the whole list can be rewritten in its new
        // order.
        val failure = access.write(ActivityListCodec.CODE, (1..ActivityListCodec.MAX).toSet()) { ActivityListCodec.encode(it, list) }
        // A failure reason, prefixed with the label, becomes the message of the state that is read
        // back. Success passes null, which clears the message.
        readList(failure?.let { "$name: $it" })
    }
}
