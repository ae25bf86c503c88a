package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel

class WatchStateLoader(
    private val viewModel: TimeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure in these steps skips the state update, so every field keeps its previous
        // value; the failure is reported, and a cancellation goes on to the caller.
        runCatching {
            // 1. load settings
            viewModel.timeSettingsStorage.load()

            // 2. calculate offset
            val timeZoneOption = viewModel.timeSettingsStorage.getTimeZoneOption()
            // The option is read after load(), so the offset is based on the stored settings.
            val offset = viewModel.calculateOffset(timeZoneOption)

            // 3. timer
            val timer = viewModel.api.getTimer()

            // 4. home time
            val homeTime = if (viewModel.watchFeatureManager.isFeatureSupported("time.home_time")) viewModel.api.getHomeTime() else ""

            // 5. battery & temperature
            val batteryLevel = viewModel.api.getBatteryLevel()
            val watchTemperature = viewModel.api.getWatchTemperature()
            val watchName = viewModel.api.getWatchName()

            // All fields are written in one update, so no partial refresh becomes visible.
            viewModel._state.update { s ->
                TimeState(
                    timer, homeTime, batteryLevel, watchTemperature, watchName, timeZoneOption, offset,
                    s.isListening, s.isVoiceCommandSupported, s.isVoiceVerbose,
                )
            }
        }.onFailure { err ->
            if (err is CancellationException) throw err
            ErrorReporter.report("Api Error: $err")
        }
    }
}
