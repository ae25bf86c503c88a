/*
 * Builds the bottom bar's tabs from the connected watch's features, keeps the selected tab's route
 * in saved state, and shows that tab's screen above the bar. Time, Alarms, Actions and Settings
 * are always listed; Health and Events appear only when the feature manager reports step counting
 * and reminders. The route strings tie each bar item to the when branch that draws its screen.
 */
package org.galvotec.gshockGoogleSync.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.ui.actions.actionsContent
import org.galvotec.gshockGoogleSync.ui.alarms.AlarmEditor
import org.galvotec.gshockGoogleSync.ui.common.LocalWatchFeatureManager
import org.galvotec.gshockGoogleSync.ui.events.EventsScreen
import org.galvotec.gshockGoogleSync.ui.health.HealthScreen
import org.galvotec.gshockGoogleSync.ui.settings.SettingsTab
import org.galvotec.gshockGoogleSync.ui.time.TimeScaffold
import org.galvotec.gshockGoogleSync.utils.Utils

/** A tab of the bottom bar. */
data class BottomNavItem(val label: String, val icon: Painter, val route: String)

/**
 * The main tabs once a watch is connected: Time, Health (watches with a step counter), Alarms,
 * Events (watches with reminders), Actions and Settings.
 */
@Composable
fun MainTabs() {
    val features = LocalWatchFeatureManager.current
    /**
     * Rebuilt on every recomposition, and the list order is the bar's left-to-right order; for
     * example, a watch with reminders but no step counter gets Time, Alarms, Events, Actions,
     * Settings.
     */
    val items = buildList {
        add(BottomNavItem(stringResource(R.string.time), painterResource(R.drawable.time), "Time"))
        if (features.isFeatureSupported("time.step_counter")) {
            add(BottomNavItem(stringResource(R.string.health), rememberVectorPainter(Icons.Outlined.FavoriteBorder), "Health"))
        }
        add(BottomNavItem(stringResource(R.string.alarms), painterResource(R.drawable.ic_alarm_black_24dp), "Alarms"))
        if (features.isFeatureSupported("actions.reminders")) {
            add(BottomNavItem(stringResource(R.string.events), painterResource(R.drawable.ic_event_black_24dp), "Events"))
        }
        add(BottomNavItem(stringResource(R.string.actions), painterResource(R.drawable.generic_action_item), "Actions"))
        add(BottomNavItem(stringResource(R.string.settings), painterResource(R.drawable.ic_settings), "Settings"))
    }
    /**
     * rememberSaveable keeps the chosen tab across configuration changes such as rotation; the
     * first one shown is Time, which is always in the list.
     */
    var route by rememberSaveable { mutableStateOf("Time") }
    Scaffold(bottomBar = {
        NavigationBar {
            // The item whose route equals the saved one is highlighted, and a tap stores its
            // route, which recomposes the content below with the new screen.
            items.forEach { item ->
                NavigationBarItem(
                    selected = route == item.route,
                    onClick = { route = item.route },
                    icon = { Icon(item.icon, contentDescription = item.label) },
                    label = { Text(Utils.shortenString(item.label, 7)) },
                )
            }
        }
    }) { padding ->
        Box(Modifier.padding(padding)) {
            // Each route string here must match an item's route; Health's callback sets the route
            // back to Time when permissions are denied or its app is missing, which also moves the
            // bar's highlight.
            when (route) {
                "Time" -> TimeScaffold()
                "Health" -> HealthScreen(onDenyPermissionsOrNotInstalled = { route = "Time" })
                "Alarms" -> AlarmEditor()
                "Events" -> EventsScreen()
                "Actions" -> actionsContent()
                "Settings" -> SettingsTab()
            }
        }
    }
}
