package org.galvotec.gshockGoogleSync

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.galvotec.gshockGoogleSync.ActionContainer.RunEnvironment
import org.galvotec.gshockGoogleSync.theme.GShockSmartSyncTheme
import org.galvotec.gshockGoogleSync.ui.ContentSelector
import org.galvotec.gshockGoogleSync.ui.common.IWatchFeatureManager
import org.galvotec.gshockGoogleSync.ui.common.LocalWatchFeatureManager
import org.galvotec.gshockGoogleSync.ui.common.RequestPermissionsGate
import org.galvotec.gshockGoogleSync.utils.BluetoothHelper
import org.galvotec.gshockapi.EventAction
import org.galvotec.gshockapi.ProgressEvents
import org.galvotec.gshockapi.io.ButtonPressedIO
import unnamed.ErrorAwareStateHolder

/**
 * The app's one activity: permissions first, then Bluetooth on, then the screen of the current
 * stage (pre-connection, or the main tabs once a watch is connected).
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var watchFeatureManager: IWatchFeatureManager

    @JvmField
    var bluetoothHelper: BluetoothHelper? = null

    private val screenState = ErrorAwareStateHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val requestBluetooth = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val helper = bluetoothHelper ?: return@registerForActivityResult
            if (result.resultCode == RESULT_OK) helper.callback() else helper.cancelHandle()
        }
        // Bluetooth left off: the app cannot work, so it closes.
        bluetoothHelper = BluetoothHelper(this, this, requestBluetooth, {}, { finish() })
        // A re-created activity shows the tabs of the connection that is still up.
        if ((application as GShockApplication).repository.isConnected()) screenState.onMainNavigation()
        ProgressEvents.runEventActions(
            "MainActivity",
            arrayOf(
                // The library reports from its own threads; the screen changes on the main thread.
                EventAction("WatchInitializationCompleted") { runOnUiThread { runActions() } },
                EventAction("ConnectionFailed") { runOnUiThread { screenState.onPreConnection() } },
                EventAction("Disconnect") { runOnUiThread { screenState.onPreConnection() } },
            ),
        )
        setContent {
            GShockSmartSyncTheme {
                CompositionLocalProvider(LocalWatchFeatureManager provides watchFeatureManager) {
                    RequestPermissionsGate {
                        val bluetoothOn = remember { mutableStateOf(false) }
                        LaunchedEffect(Unit) {
                            if (!bluetoothOn.value) {
                                val helper = bluetoothHelper ?: return@LaunchedEffect
                                helper.callback = { bluetoothOn.value = true }
                                helper.turnOnBLE()
                            }
                        }
                        if (bluetoothOn.value) ContentSelector(screenState)
                    }
                }
            }
        }
    }

    /**
     * The watch is ready. When its button was pressed, the enabled actions run on the running-actions
     * screen, then the main tabs show; on its other connections the tabs show at once while the
     * connection-time actions run.
     */
    private fun runActions() {
        val buttonPressed = ButtonPressedIO.isButtonPressed()
        if (!buttonPressed) screenState.onMainNavigation()
        lifecycleScope.launch(Dispatchers.IO) {
            val graph = ActionContainer.graph(applicationContext)
            val environment = if (buttonPressed) RunEnvironment.BUTTON_PRESS else RunEnvironment.CONNECTION
            graph.actionContainer().runActions(applicationContext, environment) { if (buttonPressed) runOnUiThread { screenState.onRunActions() } }
            // The link may have ended meanwhile.
            if (buttonPressed && graph.repository().isConnected()) runOnUiThread { screenState.onMainNavigation() }
        }
    }

    override fun onDestroy() {
        ProgressEvents.stop("MainActivity")
        super.onDestroy()
    }
}
