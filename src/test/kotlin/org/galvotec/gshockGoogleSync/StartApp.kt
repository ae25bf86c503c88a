package org.galvotec.gshockGoogleSync

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.content.ContentValues
import android.provider.CalendarContract
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.testing.FakeHealthConnectClient
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.galvotec.gshockGoogleSync.health.HealthConnectManager
import stubs.StandInCalendar
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.PrintStream
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.galvotec.gshockGoogleSync.utils.Utils
import stubs.CompanionSystem
import stubs.StandInWatch
import timber.log.Timber

/**
 * The README's start command (`./build.sh start [deny]`), not a test of the suite: the host's part
 * of starting the app as a user would. Bluetooth is on with the stand-in watch in range, the user
 * grants the app's permissions (or, with `deny`, refuses them when asked), and MainActivity starts;
 * then the user adds the watch (the system's chooser is [CompanionSystem]), chooses it, and the
 * main tabs show.
 * What each screen shows goes to target/start/: its semantics tree as text, a PNG where
 * Robolectric's native graphics runs (build.sh picks it on x86-64), and the log.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val out = File("target/start").apply { deleteRecursively(); mkdirs() }

    private fun show(name: String, scenario: ActivityScenario<MainActivity>) {
        compose.waitForIdle()
        val text = compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE)
        File(out, "$name.txt").writeText(text + (ShadowToast.getTextOfLatestToast()?.let { "\nToast: $it\n" } ?: ""))
        println("== $name\n$text")
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(picture)
                root.draw(canvas)
                // A dialog is a window of its own: drawn over the activity, centred as Android places it.
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
                    canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
                    dialog.draw(canvas)
                }
                File(out, "$name.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }

    /** Health Connect (its served fake client) holds a day of the user's records, and the app may read them. */
    private fun healthConnectWithADay() {
        val now = Instant.now()
        fun at(hoursAgo: Long) = now.minusSeconds(hoursAgo * 3600)
        val client = FakeHealthConnectClient()
        runBlocking {
            client.insertRecords(listOf(
                StepsRecord(at(5), null, at(4), null, 5230, Metadata.manualEntry()),
                HeartRateRecord(at(3), null, at(2), null, listOf(HeartRateRecord.Sample(at(3), 64), HeartRateRecord.Sample(at(2), 96)), Metadata.manualEntry()),
                SleepSessionRecord(at(15), null, at(8), null, Metadata.manualEntry()),
                ExerciseSessionRecord(at(7), null, at(6), null, Metadata.manualEntry(), ExerciseSessionRecord.EXERCISE_TYPE_RUNNING, "Morning Run", exerciseRoute = null),
            ))
        }
        HealthConnectManager.client = client
    }

    /** The phone's calendar holds a one-off and a weekly event. */
    private fun calendarWithTwoEvents() {
        StandInCalendar.install()
        fun insert(title: String, day: LocalDate, rrule: String?) = app.contentResolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DTSTART, day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
            put(CalendarContract.Events.ALL_DAY, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, "UTC")
            put(CalendarContract.Events.RRULE, rrule)
        })
        insert("Dentist", LocalDate.now().plusDays(9), null)
        insert("Swimming", LocalDate.now().plusDays(2), "FREQ=WEEKLY;BYDAY=${LocalDate.now().plusDays(2).dayOfWeek.name.take(2)};COUNT=6")
    }

    @Test
    fun start() {
        ShadowLog.stream = PrintStream(File(out, "log.txt"))
        Timber.plant(Timber.DebugTree())
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val watch = StandInWatch()
        val device = watch.install(adapter)
        healthConnectWithADay()
        calendarWithTwoEvents()
        val system = CompanionSystem(app).inRange(device)
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        val deny = System.getProperty("start.permissions") == "deny"
        if (!deny) shadowOf(app).grantPermissions(*requested)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            if (deny) {
                // The user refuses every permission in the system's dialog.
                compose.waitForIdle()
                requested.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
                scenario.onActivity { activity ->
                    val request = shadowOf(activity).lastRequestedPermission
                    activity.onRequestPermissionsResult(
                        request.requestCode, request.requestedPermissions,
                        IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
                    )
                }
                show("1-permissions-rationale", scenario)
            } else {
                show("1-pre-connection", scenario)
                // The user adds the watch: the system's chooser offers the stand-in, the user picks it,
                // then chooses it in the list; the app connects and shows the main tabs.
                compose.onNode(hasClickAction() and hasAnySibling(hasText(app.getString(R.string.add_watch)))).performClick()
                compose.waitForIdle()
                scenario.onActivity { system.pick(it, device) }
                val listed = hasText(watch.name) and hasClickAction()
                compose.waitUntil(10_000) { compose.onAllNodes(listed).fetchSemanticsNodes().isNotEmpty() }
                compose.onNode(listed).performClick()
                val tab = Utils.shortenString(app.getString(R.string.settings), 7)
                compose.waitUntil(20_000) { compose.onAllNodesWithText(tab).fetchSemanticsNodes().isNotEmpty() }
                show("2-main-tabs", scenario)
                // The user opens each tab in turn; each reads what it shows from the watch (the
                // Health tab from Health Connect, the Events tab from the calendar).
                val tabs = listOf(R.string.time, R.string.health, R.string.alarms, R.string.events, R.string.actions, R.string.settings)
                tabs.forEachIndexed { i, id ->
                    val label = app.getString(id)
                    compose.onNode(hasText(Utils.shortenString(label, 7)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
                        .performClick()
                    // The tab's reads answer within a moment; the app's main thread runs meanwhile.
                    repeat(20) { compose.waitForIdle(); Thread.sleep(100) }
                    show("${i + 3}-${label.lowercase()}", scenario)
                }
                (app as GShockApplication).repository.disconnect()
            }
        }
        println("written to ${out.absolutePath}")
    }
}
