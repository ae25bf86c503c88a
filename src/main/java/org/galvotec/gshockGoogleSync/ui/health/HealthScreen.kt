/*
 * Shows the Health tab and reads its figures from Health Connect through the app graph's health
 * repository. On first composition a launched effect checks availability, then permissions. It
 * then either reads the last 24 hours, shows the permissions card or calls back to the caller. The
 * permission launcher's result leads to the same read or callback. The read values live in
 * remembered state holders that HealthScreenContent receives, laid out in a MultiMeasureLayout
 * built the way an inline ConstraintLayout is.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION")

package org.galvotec.gshockGoogleSync.ui.health

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.core.widgets.Optimizer
import androidx.health.connect.client.HealthConnectClient
import androidx.lifecycle.viewmodel.compose.viewModel
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.launch
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.health.HealthConnectManager

/**
 * The Health tab: Health Connect's permissions card, or the exercise sessions, steps, heart rate
 * and sleep of the last 24 hours read from Health Connect. [onDenyPermissionsOrNotInstalled] runs
 * where Health Connect is not available or its permissions are refused.
 */
@Composable
fun HealthScreen(onDenyPermissionsOrNotInstalled: () -> Unit, healthViewModel: HealthViewModel = viewModel()) {
    val context = LocalContext.current
    // Remembered, so the graph is asked once for as long as the screen stays composed, not on
    // every recomposition.
    val healthRepository = remember { ActionContainer.graph(context).healthRepository() }
    // The manager is used as a HealthConnectManager for its availability, permissions and
    // permission contract.
    val healthConnectManager = healthRepository.healthManager as HealthConnectManager
    val showPermissionsCard = remember { mutableStateOf(false) }
    // The holders start empty or zero and show those values until a read finishes.
    val exerciseSessions = remember { mutableStateOf("") }
    val steps = remember { mutableIntStateOf(0) }
    val minHeartRate = remember { mutableIntStateOf(0) }
    val avgHeartRate = remember { mutableIntStateOf(0) }
    val maxHeartRate = remember { mutableIntStateOf(0) }
    val sleepDuration = remember { mutableFloatStateOf(0f) }
    // One window, the 24 hours up to the call. Each query suspends in turn and its value is
    // written as soon as it returns, so the cards can fill one after another.
    val readValues: suspend () -> Unit = {
        val end = Instant.now()
        val start = end.minus(Duration.ofDays(1))
        exerciseSessions.value = healthRepository.exerciseSessions(start, end)
        steps.intValue = healthRepository.steps(start, end)
        val (min, avg, max) = healthRepository.heartRate(start, end)
        minHeartRate.intValue = min
        avgHeartRate.intValue = avg
        maxHeartRate.intValue = max
        sleepDuration.floatValue = healthRepository.sleepHours(start, end)
    }
    // Tied to the composition, so a read started from the permission result is cancelled when the
    // screen leaves.
    val coroutineScope = rememberCoroutineScope()
    // Only a grant of every permission the manager lists counts; a partial grant takes the same
    // path as a refusal.
    val permissionLauncher = rememberLauncherForActivityResult(healthConnectManager.requestPermissionsActivityContract()) { granted ->
        if (granted.containsAll(healthConnectManager.permissions)) {
            showPermissionsCard.value = false
            coroutineScope.launch { readValues() }
        } else {
            onDenyPermissionsOrNotInstalled()
        }
    }
    LaunchedEffect(Unit) {
        // Availability is checked before permissions, so a phone without Health Connect goes
        // straight to the callback.
        when {
            healthConnectManager.availability != HealthConnectClient.SDK_AVAILABLE -> onDenyPermissionsOrNotInstalled()
            healthConnectManager.hasAllPermissions() -> readValues()
            else -> showPermissionsCard.value = true
        }
    }

    // What the inline ConstraintLayout { } sets up around its content, with the first commit's
    // measure policy, design info, remeasure request and content.
    val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    val scope = remember { ConstraintLayoutScope() }
    val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
    val density = LocalDensity.current
    val measurer = remember { Measurer2(density) }
    val remeasureRequesterState = remember { mutableStateOf(false) }
    // The holders, not their values, are passed to the content, so it reads them itself and
    // recomposes when they change.
    MultiMeasureLayout(
        modifier = Modifier.fillMaxSize().semantics(properties = HealthScreenDesignInfo(measurer)),
        measurePolicy = remember {
            // Created once and kept; it gets the remembered tracker, measurer, constraint set and
            // remeasure flag.
            HealthScreenMeasurePolicy(contentTracker, measurer, constraintSet, Optimizer.OPTIMIZATION_STANDARD, remeasureRequesterState)
        },
        content = {
            HealthScreenContent(
                contentTracker = contentTracker,
                scope = scope,
                onHelpersChanged = remember { HealthScreenRemeasureRequest(remeasureRequesterState, constraintSet) },
                healthViewModel = healthViewModel,
                context = context,
                permissionLauncher = permissionLauncher,
                healthConnectManager = healthConnectManager,
                onDenyPermissionsOrNotInstalled = onDenyPermissionsOrNotInstalled,
                showPermissionsCard = showPermissionsCard,
                exerciseSessions = exerciseSessions,
                steps = steps,
                minHeartRate = minHeartRate,
                avgHeartRate = avgHeartRate,
                maxHeartRate = maxHeartRate,
                sleepDuration = sleepDuration,
            )
        },
    )
}
