/*
 * Tests HealthConnectPlugin writing into a FakeHealthConnectClient, handed in through
 * HealthClients.client before each test and cleared after it. The host holds steps for two days
 * and two heart-rate samples on day1. The first test reads them three times and compares each
 * record's lastModifiedTime, which the ticking clock makes distinct per write. This shows that a
 * repeated read leaves records untouched and a changed value rewrites only its own record. The
 * second test checks which write permissions the plugin reports missing and that the app's
 * manifest requests them.
 */
package org.galvotec.smartsync.plugin.healthconnect

import android.content.pm.PackageManager
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.testing.FakeHealthConnectClient
import androidx.health.connect.client.testing.FakePermissionController
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.galvotec.smartsync.plugin.ExampleHost
import org.galvotec.smartsync.plugin.RunPlugin
import org.galvotec.smartsync.plugin.api.Capability
import org.galvotec.smartsync.plugin.api.DataKind
import org.galvotec.smartsync.plugin.api.DayRecord
import org.galvotec.smartsync.plugin.api.HeartRateSample
import org.galvotec.smartsync.plugin.api.HistoryRange
import org.galvotec.smartsync.plugin.api.PairedWatch
import org.galvotec.smartsync.plugin.api.WatchEvent
import org.galvotec.smartsync.plugin.api.WatchId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.HealthClients

/** The plugin as the host runs it, writing into Health Connect's stand-in (connect-testing's fake client). */
@RunWith(RobolectricTestRunner::class)
class HealthConnectPluginTest {
    private val permissions = FakePermissionController(grantAll = false)
    /** A clock a second further on at each reading, so each write has its own time. */
    private val clock = object : Clock() {
        private var now = Instant.parse("2024-05-03T00:00:00Z")
        // Reading and advancing happen under one lock, so each call, from any thread, gets a
        // different instant.
        override fun instant(): Instant = synchronized(this) { now.also { now = now.plusSeconds(1) } }
        override fun getZone(): ZoneId = ZoneOffset.UTC
        // withZone ignores the zone asked for and keeps this clock, fixed at UTC.
        override fun withZone(zone: ZoneId): Clock = this
    }
    private val healthConnect = FakeHealthConnectClient(clock = clock, permissionController = permissions)
    private val day1 = LocalDate.of(2024, 5, 1)
    private val day2 = day1.plusDays(1)
    /**
     * Both heart-rate samples are on day1, so a single heart_rate record is expected, keyed by
     * watch id, kind and date.
     */
    private val host = ExampleHost(PairedWatch(WatchId("w"), "Watch", setOf(Capability.HEALTH_LOG), connected = true), records = mutableMapOf(
        DataKind.Days.INSTANCE to listOf(DayRecord(day1, steps = 5000), DayRecord(day2, steps = 7000)),
        DataKind.HeartRate.INSTANCE to listOf(HeartRateSample(day1.atTime(9, 0), 60), HeartRateSample(day1.atTime(10, 0), 90)),
    ))
    private val plugin = RunPlugin.create<HealthConnectPlugin>()

    @Before
    fun handIn() {
        HealthClients.client = healthConnect
    }

    @After
    fun noStandIn() {
        HealthClients.client = null
    }

    /** When Health Connect's stand-in last wrote each record, by clientRecordId. */
    private suspend fun written() = listOf(StepsRecord::class, HeartRateRecord::class)
        .flatMap { healthConnect.readRecords(ReadRecordsRequest(it, TimeRangeFilter.after(Instant.EPOCH))).records }
        .associate { it.metadata.clientRecordId to it.metadata.lastModifiedTime }

    @Test
    fun eachRecordIsWrittenOnceAndAChangedValueReplacesIt() {
        runBlocking {
            val read = WatchEvent.HealthRead(host.watch.id, HistoryRange.days(day1, day2), setOf(DataKind.Days.INSTANCE, DataKind.HeartRate.INSTANCE))
            plugin.activate(host)
            plugin.onEvent(read)
            val first = written()
            // A steps record for each day and one heart-rate record for day1, which holds both
            // samples.
            assertEquals(setOf("w/steps/$day1", "w/steps/$day2", "w/heart_rate/$day1"), first.keys)
            plugin.onEvent(read)
            // A second identical read must leave every lastModifiedTime as it was; any rewrite
            // would carry a later clock reading.
            assertEquals(first, written())

            host.records[DataKind.Days.INSTANCE] = listOf(DayRecord(day1, steps = 5000), DayRecord(day2, steps = 7500))
            plugin.onEvent(read)
            val after = written()
            // Only day2's steps went from 7000 to 7500, so only that record's time differs; the
            // counts read back confirm the new value replaced the old.
            assertEquals(listOf("w/steps/$day2"), after.keys.filter { after[it] != first[it] })
            val steps = healthConnect.readRecords(ReadRecordsRequest(StepsRecord::class, TimeRangeFilter.after(Instant.EPOCH))).records
            assertEquals(listOf(5000L, 7500L), steps.map { it.count })
        }
    }

    @Test
    fun theWritePermissionsAreMissingUntilGrantedAndTheAppDeclaresThem() {
        runBlocking {
            // The five write permissions expected to be missing while nothing is granted.
            val write = listOf("STEPS", "HEART_RATE", "SLEEP", "OXYGEN_SATURATION", "EXERCISE").map { "android.permission.health.WRITE_$it" }.toSet()
            assertEquals(write, plugin.missingPermissions(host.context))
            // The same permissions must be requested by the test app's manifest, read through the
            // package manager under Robolectric.
            val declared = host.context.packageManager.getPackageInfo(host.context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
            assertTrue(declared.toSet().containsAll(write))
            // Once all five are granted, the plugin must report none missing.
            permissions.grantPermissions(write)
            assertEquals(emptySet<String>(), plugin.missingPermissions(host.context))
        }
    }
}
