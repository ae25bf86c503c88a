/*
 * Builds the health screen inside a caller-supplied ConstraintLayout scope: a title at the top, a
 * vertically scrolling column between the title and a bottom row, and that bottom row pinned to
 * the parent bottom. The column shows either the permissions card or the four read-only metric
 * cards, depending on showPermissionsCard. The function writes contentTracker, which
 * HealthScreenMeasurePolicy reads during measurement. It compares the scope's helper hash before
 * and after the layout is declared, and reports any change through onHelpersChanged. The
 * file-level suppression lets this code reach internal ConstraintLayout members such as
 * helpersHashCode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.galvotec.gshockGoogleSync.ui.health

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.health.HealthConnectManager
import org.galvotec.gshockGoogleSync.ui.common.ScreenTitle

/**
 * Health metrics screen content with permissions handling and informational cards.
 *
 * @param healthViewModel viewmodel for health metrics
 */
@Composable
internal fun HealthScreenContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    healthViewModel: HealthViewModel,
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<Set<String>, Set<String>>,
    healthConnectManager: HealthConnectManager,
    onDenyPermissionsOrNotInstalled: () -> Unit,
    showPermissionsCard: MutableState<Boolean>,
    exerciseSessions: State<String>,
    steps: State<Int>,
    minHeartRate: State<Int>,
    avgHeartRate: State<Int>,
    maxHeartRate: State<Int>,
    sleepDuration: State<Float>,
) {
    // Signals the measure policy that the content has been recomposed
    contentTracker.value = Unit
    // Capture the hash before reset so it can be compared with the value produced after the
    // helpers below are declared again.
    val helpersHashCode = scope.helpersHashCode
    // Clears references and constraints from the previous composition, so each recomposition
    // declares the layout from scratch.
    scope.reset()

    with(scope) {
        // The refs can be used in constraints before their composables appear, as scrollContent
        // and bottomNavBar are here, because links are only stored here and are resolved when the
        // layout is measured.
        val (title, scrollContent, bottomNavBar) = createRefs()

        // Screen title
        ScreenTitle(
            text = healthViewModel.translateApi.stringResource(
                context,
                R.string.health,
            ),
            modifier = Modifier.constrainAs(title) {
                // The title is centered over the span of scrollContent, which itself runs from the
                // parent's start edge to its end edge.
                top.linkTo(parent.top, margin = 16.dp)
                start.linkTo(scrollContent.start)
                end.linkTo(scrollContent.end)
            },
        )

        // Scrollable content with metric cards
        Column(
            modifier = Modifier
                .constrainAs(scrollContent) {
                    // The column takes the gap between the title (plus 16dp) and the bottom row;
                    // fillToConstraints sets its height to that gap, which gives verticalScroll a
                    // bounded viewport.
                    top.linkTo(title.bottom, margin = 16.dp)
                    bottom.linkTo(bottomNavBar.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.fillToConstraints
                }
                .verticalScroll(rememberScrollState())
                .padding(0.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Permission card when permissions are needed
            if (showPermissionsCard.value) {
                // Keyed on the launcher and the manager, so the lambda stays the same object
                // across recompositions and is rebuilt only when either key changes.
                val permResultAction = remember(permissionLauncher, healthConnectManager) {
                    { permissionLauncher.launch(healthConnectManager.permissions) }
                }
                PermissionsCard(
                    onClickPermissions = permResultAction,
                    onDenyPermissionsHandler = onDenyPermissionsOrNotInstalled,
                    translateApi = healthViewModel.translateApi,
                )
            } else {
                // Show the read-only metric cards
                ExerciseSessionCard(sessionName = exerciseSessions.value, translateApi = healthViewModel.translateApi)

                // Reading each State's value here subscribes this composition to it, so a new
                // metric value recomposes the cards.
                StepsCard(steps = steps.value, translateApi = healthViewModel.translateApi)
                HeartRateCard(
                    minHeartRate = minHeartRate.value,
                    avgHeartRate = avgHeartRate.value,
                    maxHeartRate = maxHeartRate.value,
                    translateApi = healthViewModel.translateApi,
                )
                SleepCard(sleepDuration = sleepDuration.value, translateApi = healthViewModel.translateApi)
            }
        }

        // Bottom navigation bar
        BottomRow(
            modifier = Modifier.constrainAs(bottomNavBar) {
                // Only vertical links are set, so nothing here constrains the bottom row
                // horizontally; it sits below the column and against the parent bottom.
                top.linkTo(scrollContent.bottom)
                bottom.linkTo(parent.bottom)
            },
        )
    }

    // SideEffect runs after the composition is applied, so the callback fires only once that
    // composition is committed, and only when the helper set changed.
    if (scope.helpersHashCode != helpersHashCode) {
        SideEffect(onHelpersChanged)
    }
}
