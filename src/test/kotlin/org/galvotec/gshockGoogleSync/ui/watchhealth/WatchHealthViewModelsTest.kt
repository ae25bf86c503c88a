package org.galvotec.gshockGoogleSync.ui.watchhealth

import android.os.Looper
import org.galvotec.gshockapi.ConnectedWatch
import org.galvotec.gshockapi.casio.WatchAccess
import org.galvotec.gshockapi.io.HeartRateSettingCodec
import org.galvotec.gshockapi.io.PhysicalSettingsCodec
import org.galvotec.gshockapi.io.ProfileCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInWatch
import stubs.StandInWatch.Companion.bytes

/** The watch-health view models against the stand-in watch, with the library connected as the app connects it. */
@RunWith(RobolectricTestRunner::class)
class WatchHealthViewModelsTest : ConnectedWatch(StandInWatch(frames = mapOf(
    "4F" to bytes("4F 00 17 00 06 1E 00 B4 3C 2D"),
    "43" to bytes("43 10 27 00 00 00 00 00 00 00 00 00 00 00 00 00 00"),
    "45" to ProfileCodec.flip(bytes("45 00 70 01 70 00 90 19 05 15")),
    "540140" to bytes("54 01 40 0C E8 03 00 01"),
    "540141" to bytes("54 01 41 1D 03 50 96"),
    "540155" to bytes("54 01 55 00 2C 01 00 00 01 E8 03 00 00 00 05 00 0A"),
    "4E01" to bytes("4E 01 01 02 03 0B 0C 00"),
    "53" to bytes("53 01 02 06 00 00 00 00 00 00 00 00 00 00 00"),
))) {
    /** Runs the main looper (the view models' scope) until [value] gives something, for up to 10 s. */
    private fun <T> until(value: () -> T?): T {
        // The limit is wall-clock time, so a value that never appears fails the test with an
        // AssertionError instead of hanging it.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Robolectric runs tasks queued on the main looper only when it is idled, so without
            // this the view models' coroutines would never advance.
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun healthSettingsAreReadAndAChangeWritesOnlyItsBytes() {
        val vm = WatchHealthSettingsViewModel(WatchAccess())
        // takeIf keeps the state null until profile is set, and that is the only field the wait
        // checks; the assertions below treat the other fields as already read.
        val read = until { vm.ui.value.takeIf { it.profile != null } }
        assertEquals(HeartRateSettingCodec.Setting(mode = 1, zone = 3, lowBpm = 0x50, highBpm = 0x96), read.heartRate)
        assertEquals(PhysicalSettingsCodec.Sleep(23 to 0, 6 to 30), read.physical)
        assertEquals(180, read.physicalBody!!.maxHr)
        assertEquals(10_000, read.stepGoal)
        assertEquals(listOf(170, 70, 1990, 5, 15), read.profile!!.run { listOf(height, weight, birthYear, birthMonth, birthDay) })
        assertNull(read.error)

        // A step-goal change must touch only its count bytes: 12_345 is 0x3039, so the stored 0x43
        // frame goes from 10 27 to 39 30 and every other byte stays as it was.
        vm.setStepGoal(12_345)
        until { vm.ui.value.takeIf { !it.loading && it.stepGoal == 12_345 } }
        assertEquals("43 39 30 00 00 00 00 00 00 00 00 00 00 00 00 00 00", watch.frame("43"))
        vm.setNightWindow(22 to 30, 6 to 0)
        until { vm.ui.value.basicFields?.takeIf { it.nightStart == 22 to 30 } }
        // The night window is written under code 0x13, which the preloaded frames lack; 22:30 and
        // 6:00 appear as 16 1E 06 00, since 22 is 0x16 and 30 is 0x1E.
        assertEquals("13 00 01 00 00 00 00 00 00 00 00 00 00 16 1E 06 00", watch.frame("13"))

        // The watch refuses the step goal it no longer holds: the write names the setting and why.
        watch.store.remove("43")
        // With 0x43 gone this write fails. stepGoal turns null and error names the setting, while
        // the profile read earlier keeps its height of 170.
        vm.setStepGoal(20_000)
        val refused = until { vm.ui.value.takeIf { it.error != null && it.stepGoal == null } }
        assertEquals("Step goal: The watch did not answer. Nothing was changed.", refused.error)
        assertEquals(170, refused.profile!!.height)
    }

    @Test
    fun activitySettingsAreReadAndAChangeWritesOnlyItsItemByte() {
        // This view model does not read on its own: load(1) starts the read, and the wait then
        // ends once face is set.
        val vm = WorkoutActivityViewModel(WatchAccess())
        vm.load(1)
        val read = until { vm.ui.value.takeIf { it.face != null } }
        assertEquals(listOf(listOf(1, 2, 3), listOf(11, 12, 0)), read.face)
        assertEquals(listOf(false, true, true), read.measurement!!.run { listOf(autoPause, autoRunDetection, phoneLocation) })
        assertEquals(1, read.heartRate!!.mode)
        assertTrue(read.heartRateFlags!!.zoneAlert)
        assertEquals(1, read.trainingAlert!!.distanceRepeat)

        vm.setAutoPause(true)
        until { vm.ui.value.measurement?.takeIf { it.autoPause && !vm.ui.value.loading } }
        // Turning auto-pause on changes only the fourth byte of the 540140 frame, from 0C to 0E,
        // which sets bit 0x02.
        assertEquals("54 01 40 0E E8 03 00 01", watch.frame("540140"))
        vm.setDistanceRepeat(2)
        until { vm.ui.value.trainingAlert?.takeIf { it.distanceRepeat == 2 && !vm.ui.value.loading } }
        // Distance repeat 1 to 2 changes only the ninth byte of the 540155 frame.
        assertEquals("54 01 55 00 2C 01 00 00 02 E8 03 00 00 00 05 00 0A", watch.frame("540155"))

        watch.store.remove("540155")
        vm.setCaloriesRepeat(1)
        // Once 540155 is removed, the calories write fails and trainingAlert goes null.
        // measurement still holds the auto-pause value written earlier.
        val refused = until { vm.ui.value.takeIf { it.error != null && it.trainingAlert == null } }
        assertEquals("Calories alert: The watch did not answer. Nothing was changed.", refused.error)
        assertTrue(refused.measurement!!.autoPause)
    }

    @Test
    fun activityListIsReadReorderedAndARefusedListShowsWhy() {
        val vm = WorkoutSettingsListViewModel(WatchAccess())
        // The list view model reads frame 53 when it is built, and its indices come back as 1, 2,
        // 6.
        assertEquals(listOf(1, 2, 6), until { vm.ui.value.indices })

        // move(6, -1) shifts item 6 one place earlier, giving 1, 6, 2. Frame 53 then holds the
        // items in that order.
        vm.move(6, -1)
        until { vm.ui.value.indices?.takeIf { it == listOf(1, 6, 2) } }
        assertEquals("53 01 06 02 00 00 00 00 00 00 00 00 00 00 00", watch.frame("53"))

        watch.store.remove("53")
        vm.setEnabled(14, true)
        // A refused list write clears indices and sets message, not error, with a text asking to
        // reconnect.
        val refused = until { vm.ui.value.takeIf { it.indices == null } }
        assertEquals("The watch did not answer. Connect the watch and try again.", refused.message)
    }
}
