/*
 * UI tests of the Health tab with `HealthConnectManager.client` replaced by connect-testing's fake
 * client. The fake is filled with records for the tab to summarize, or given a permission
 * controller that refuses. After the tab is opened, the tests check the computed values, or the
 * permission request and the return to the Time tab after a refusal. The client is cleared after
 * each test, and the last test runs without a fake.
 */
package org.galvotec.gshockGoogleSync.ui.health

import android.content.pm.PackageManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.testing.FakeHealthConnectClient
import androidx.health.connect.client.testing.FakePermissionController
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.ConnectedApp
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.health.HealthConnectManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Health tab against connect-testing's fake client, the Health Connect stand-in. */
@RunWith(RobolectricTestRunner::class)
class HealthTabTest : ConnectedApp() {
    @After
    fun noStandIn() {
        // The client is shared and outlives a test, so it is cleared to keep one test's fake out
        // of the next.
        HealthConnectManager.client = null
    }

    @Test
    fun withPermissionTheTabShowsTheValuesComputedFromTheRecords() {
        val now = Instant.now()
        // For example, `at(1.5)` is 5400 seconds before `now`.
        fun at(hoursAgo: Double) = now.minusSeconds((hoursAgo * 3600).toLong())
        val fake = FakeHealthConnectClient()
        runBlocking {
            fake.insertRecords(listOf(
                StepsRecord(at(6.0), null, at(5.0), null, 1200, Metadata.manualEntry()),
                StepsRecord(at(3.0), null, at(2.0), null, 3400, Metadata.manualEntry()),
                HeartRateRecord(at(4.0), null, at(3.0), null, listOf(
                    HeartRateRecord.Sample(at(4.0), 60), HeartRateRecord.Sample(at(3.5), 75), HeartRateRecord.Sample(at(3.0), 110),
                ), Metadata.manualEntry()),
                SleepSessionRecord(at(16.0), null, at(8.5), null, Metadata.manualEntry()),
                ExerciseSessionRecord(at(7.0), null, at(6.5), null, Metadata.manualEntry(), ExerciseSessionRecord.EXERCISE_TYPE_RUNNING, "Morning Run", exerciseRoute = null),
                ExerciseSessionRecord(at(1.5), null, at(1.0), null, Metadata.manualEntry(), ExerciseSessionRecord.EXERCISE_TYPE_WALKING, exerciseRoute = null),
            ))
        }
        HealthConnectManager.client = fake
        openTab(app.getString(R.string.health))

        // Sleep from 16 to 8.5 hours ago is 7.5 hours; this value is read last, so its presence
        // means the others are shown too.
        waitForText("7.5 hours") // the last value the tab reads
        // The run shows its title, and the untitled walk shows its exercise type.
        compose.onNodeWithText("Morning Run, walking").assertExists()
        // 1200 + 3400 = 4600 steps.
        compose.onNodeWithText("4600").assertExists()
        compose.onNodeWithText("Min: 60 bpm").assertExists()
        // (60 + 75 + 110) / 3 = 81.67, shown rounded as 82.
        compose.onNodeWithText("Avg: 82 bpm").assertExists()
        compose.onNodeWithText("Max: 110 bpm").assertExists()
    }

    @Test
    fun stepsOfMoreRecordsThanOneResultPageAllCount() {
        val first = Instant.now().minus(Duration.ofHours(20))
        val fake = FakeHealthConnectClient()
        runBlocking {
            // Health Connect answers 1000 records a page.
            fake.insertRecords(List(1001) {
                val start = first.plusSeconds(it * 60L)
                StepsRecord(start, null, start.plusSeconds(30), null, 2, Metadata.manualEntry())
            })
        }
        HealthConnectManager.client = fake
        openTab(app.getString(R.string.health))

        waitForText("2002")
    }

    @Test
    fun withoutPermissionTheCardAsksForTheManagersPermissionsAndARefusalLeavesTheTab() {
        // A permission controller that grants nothing, so the tab shows its permission card.
        HealthConnectManager.client = FakeHealthConnectClient(permissionController = FakePermissionController(grantAll = false))
        openTab(app.getString(R.string.health))

        waitForText(app.getString(R.string.grant_permissions))
        compose.onNodeWithText(app.getString(R.string.grant_permissions)).performClick()
        // Idling lets the click's permission request reach the activity before the shadow is read.
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            // The request must ask for exactly the health manager's permission set.
            assertEquals(ActionContainer.graph(app).healthRepository().healthManager.permissions, request.requestedPermissions.toSet())
            val refused = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
            // Answers the request as the system would, refusing every permission.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused)
        }
        compose.waitForIdle()
        // After the refusal the Health tab is left and the Time tab is selected.
        compose.onNode(tab(app.getString(R.string.time))).assertIsSelected()
    }

    @Test
    fun healthConnectNotAvailableCallsTheDenyHandler() {
        openTab(app.getString(R.string.health))
        // With no fake client set, the test passes only once the Time tab becomes selected again.
        compose.waitUntil(10_000) {
            compose.onAllNodes(tab(app.getString(R.string.time))).fetchSemanticsNodes().single().config
                .getOrElse(SemanticsProperties.Selected) { false }
        }
    }
}
