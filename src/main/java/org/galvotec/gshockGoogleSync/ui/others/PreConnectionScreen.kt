/*
 * Shows the pre-connection screen and runs the adding of a watch through the system's
 * companion-device chooser. Pressing add sets the view model's triggerPairing. A LaunchedEffect
 * then calls associate with an AssociationCallback, which launches the chooser through the result
 * launcher. The launcher's result ends the pairing and reads the picked device: a device still
 * bonding is left to a bond-state receiver registered for the screen's lifetime, and any other is
 * added at once through startSync. selectedAddress is the state that the launcher result, the
 * receiver and startSync share; it is cleared once the device is added or its bond fails. Choosing
 * or removing a listed watch goes straight to the view model.
 */
package org.galvotec.gshockGoogleSync.ui.others

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.companion.CompanionDeviceManager
import android.content.IntentFilter
import android.os.Parcelable
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.ui.common.AppConnectionSpinner
import org.galvotec.gshockGoogleSync.ui.common.AppText
import org.galvotec.gshockGoogleSync.utils.Utils
import unnamed.BondStateReceiver

/**
 * The screen before a watch is connected: the chosen watch's image and name, the connection
 * spinner, the paired watches (choose one to connect, or remove it) and the add-watch button,
 * which starts the system's companion-device chooser.
 */
@Composable
fun PreConnectionContent(viewModel: PreConnectionViewModel = viewModel()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each flow is collected as state, so the screen recomposes whenever the view model changes
    // it.
    val watchName by viewModel.watchName.collectAsState()
    val triggerPairing by viewModel.triggerPairing.collectAsState()
    val pairedDevices by viewModel.pairedDevices.collectAsState()
    val showPreparing by viewModel.showPreparing.collectAsState()
    // The watch picked in the chooser while the system still bonds it.
    val selectedAddress = remember { mutableStateOf<String?>(null) }
    // Remembered per view model so the lambda keeps its identity across recompositions. The
    // DisposableEffect below is keyed on it, and a new lambda on each pass would unregister and
    // re-register the receiver. Clearing selectedAddress first means a later bond event for the
    // same address no longer matches, so the device is not added twice.
    val startSync: (BluetoothDevice) -> Unit = remember(viewModel) {
        { device ->
            selectedAddress.value = null
            viewModel.addDevice(device)
        }
    }
    // The receiver lives as long as this effect: it is registered when the screen enters
    // composition or when context or startSync change, and unregistered in onDispose. It is
    // exported because the bond-state broadcast comes from the system, not from this app.
    DisposableEffect(context, startSync) {
        // A bond that fails drops the pending pick.
        val pendingBond = mutableStateOf<((Any?) -> Unit)?>({ selectedAddress.value = null })
        // Only the address picked in the chooser starts the sync, and bond changes of any other
        // device are ignored. Once startSync has cleared selectedAddress, no device matches.
        val receiver = BondStateReceiver({ device -> if ((device as BluetoothDevice).address == selectedAddress.value) startSync(device) }, pendingBond)
        ContextCompat.registerReceiver(context, receiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED)
        onDispose { context.unregisterReceiver(receiver) }
    }
    // Runs when the system chooser returns, whatever the outcome.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        viewModel.endPairing()
        // A cancelled chooser yields null here, and the chain below then returns without changing
        // anything.
        val data = result.data.takeIf { result.resultCode == Activity.RESULT_OK }
        val picked = data?.let { IntentCompat.getParcelableExtra(it, CompanionDeviceManager.EXTRA_DEVICE, Parcelable::class.java) }
        // The extra may hold a ScanResult or a BluetoothDevice, and either yields the device. Any
        // other type, or a missing extra, ends the handler.
        val device = (picked as? ScanResult)?.device ?: picked as? BluetoothDevice ?: return@rememberLauncherForActivityResult
        selectedAddress.value = device.address
        // Any bond state other than BOND_BONDING, bonded or none, adds the device now. A device
        // still bonding keeps selectedAddress set and is added by the receiver. Example: a new
        // watch is picked and the system starts bonding, so nothing happens here; the later
        // broadcast carrying the same address calls startSync.
        if (device.bondState != BluetoothDevice.BOND_BONDING) startSync(device)
    }
    PairingPrompt(showPreparing, viewModel)
    // Keyed on triggerPairing, so associate runs when startPairing turns it true. endPairing sets
    // it back to false, so the next press of add starts a fresh association.
    LaunchedEffect(triggerPairing, viewModel, context, launcher) {
        if (triggerPairing) viewModel.associate(context, AssociationCallback(launcher, viewModel))
    }
    Surface(Modifier.fillMaxSize()) {
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // watchName stays empty while no stored address is marked as the last device, so the
            // image is greyed and no name is shown.
            ConnectionStateIcon(R.drawable.time, connected = watchName.isNotEmpty(), Modifier.size(96.dp))
            if (watchName.isNotEmpty()) AppText(watchName)
            AppConnectionSpinner()
            PairedDeviceList(
                pairedDevices,
                onSelect = viewModel::select,
                onRemove = { device -> scope.launch { viewModel.remove(device) } },
                Modifier.padding(8.dp).fillMaxWidth(),
            )
            // The button flashes only while the paired list is empty; a single stored watch stops
            // it.
            AddWatchButton(onAddWatch = viewModel::startPairing, flashing = pairedDevices.isEmpty())
        }
    }
}

/** "Add watch" and a round button that flashes while no watch is paired. */
@Composable
fun AddWatchButton(onAddWatch: () -> Unit, modifier: Modifier = Modifier, flashing: Boolean) {
    // The alpha swings from 1.0 to 0.2 over 1000 ms and back, forever. It is read only when
    // flashing; otherwise the button stays fully opaque.
    val alpha by rememberInfiniteTransition("flashing").animateFloat(
        1.0f, 0.2f, infiniteRepeatable(tween(1000), RepeatMode.Reverse), "alpha",
    )
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(Utils.wrapString(stringResource(R.string.add_watch), 10), style = MaterialTheme.typography.bodyLarge)
        Spacer(Modifier.width(12.dp))
        // A 56 dp circle with zero content padding, so the plus icon sits centred.
        Button(
            onClick = onAddWatch,
            modifier = Modifier.size(56.dp).alpha(if (flashing) alpha else 1.0f)
                .border(1.dp, MaterialTheme.colorScheme.outline, CircleShape),
            shape = CircleShape,
            contentPadding = PaddingValues(0.dp),
        ) {
            Icon(Icons.Filled.Add, contentDescription = null)
        }
    }
}

/** The paired watches, one row each: remove button, name (tap to choose), and a mark on the chosen one. */
@Composable
fun PairedDeviceList(
    pairedDevices: List<PairedDevice>,
    onSelect: (PairedDevice) -> Unit,
    onRemove: (PairedDevice) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The rows scroll inside whatever space the caller's modifier gives them, so a long list can
    // still be reached.
    Box(modifier.verticalScroll(rememberScrollState())) {
        Column(Modifier.fillMaxWidth()) {
            for (device in pairedDevices) {
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Each row captures its own device, so the remove and select callbacks act on
                    // that row's watch.
                    RemovePairedWatchButton(onForget = { onRemove(device) })
                    Spacer(Modifier.width(4.dp))
                    Text(
                        device.name,
                        Modifier.clickable { onSelect(device) }.weight(1.0f),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    if (device.selected) {
                        // The play arrow is mirrored with scaleX -1, so it points back at the
                        // name.
                        Icon(Icons.Filled.PlayArrow, "Selected", Modifier.size(24.dp).graphicsLayer(scaleX = -1.0f), tint = MaterialTheme.colorScheme.primary)
                    }
                }
            }
        }
    }
}

/** While the chosen watch connects: keep it near and press its connect button. */
@Composable
fun PairingPrompt(show: Boolean, viewModel: PreConnectionViewModel) {
    // When hidden, nothing is composed, so the dialog leaves composition entirely.
    if (!show) return
    // There is no confirm button. The dialog closes by cancel, by dismissing it, or when the view
    // model clears showPreparing on a completion, failure or disconnect event.
    AlertDialog(
        onDismissRequest = viewModel::hidePreparing,
        confirmButton = {},
        dismissButton = { TextButton(onClick = viewModel::hidePreparing) { Text(stringResource(R.string.cancel)) } },
        icon = { Icon(painterResource(R.drawable.time), contentDescription = null) },
        text = { Text(stringResource(R.string.connection_screen_info)) },
    )
}

/**
 * A minus sign in the 24-unit viewport. Starting at (19, 13), the path goes left to x 5, up 2 to y
 * 11, right 14 back to x 19, and down 2, closing a 14 by 2 bar.
 */
private val RemoveIcon = materialIcon("Filled.Remove") {
    materialPath {
        moveTo(19.0f, 13.0f)
        horizontalLineTo(5.0f)
        verticalLineToRelative(-2.0f)
        horizontalLineToRelative(14.0f)
        verticalLineToRelative(2.0f)
        close()
    }
}

/** A small round button with a minus sign. */
@Composable
fun RemovePairedWatchButton(onForget: () -> Unit) {
    // The outer box is the touch target, at least 48 by 24 dp, while the visible circle inside is
    // only 24 dp.
    Box(
        Modifier.sizeIn(minWidth = 48.dp, minHeight = 24.dp).clickable(role = Role.Button, onClick = onForget),
        contentAlignment = Alignment.Center,
    ) {
        val color = MaterialTheme.colorScheme.onSurface
        Box(
            Modifier.size(24.dp).border(0.5.dp, color.copy(alpha = 0.5f), CircleShape)
                .background(MaterialTheme.colorScheme.surface, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The minus takes half the circle's width, 12 of 24 dp, in the same onSurface colour
            // as the border.
            Icon(RemoveIcon, "Remove paired watch", Modifier.size(12.dp), tint = color)
        }
    }
}

/** The watch's image: in colour when [connected], greyed otherwise. */
@Composable
fun ConnectionStateIcon(imageRes: Int, connected: Boolean, modifier: Modifier = Modifier) {
    Box(modifier) {
        if (connected) {
            Image(painterResource(imageRes), contentDescription = null, Modifier.fillMaxSize())
        } else {
            // Saturation 0 turns the image grey, and alpha 0.5 dims it further.
            val grey = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0.0f) })
            Image(painterResource(imageRes), contentDescription = null, Modifier.fillMaxSize(), alpha = 0.5f, colorFilter = grey)
        }
    }
}
