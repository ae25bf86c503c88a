package org.galvotec.smartsync.plugin.trmnl

import kotlinx.coroutines.runBlocking
import org.galvotec.smartsync.plugin.ExampleHost
import org.galvotec.smartsync.plugin.api.PairedWatch
import org.galvotec.smartsync.plugin.api.ValueCause
import org.galvotec.smartsync.plugin.api.WatchEvent
import org.galvotec.smartsync.plugin.api.WatchId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.TrmnlWebhook
import unnamed.DisplayedValues
import unnamed.HttpWebhookTransport
import unnamed.TrmnlSender

@RunWith(RobolectricTestRunner::class)
class TrmnlPluginTest {
    private val watch = PairedWatch(WatchId("watch-1"), "GBD-H2000", DisplayedValues.capabilities, true)
    private val host = ExampleHost(watch, mapOf("health.steps" to 100, "watch.battery" to 80))
    private val webhook = TrmnlWebhook()

    @After
    fun close() = webhook.close()

    private fun active(clock: () -> Long) = TrmnlPlugin(HttpWebhookTransport, clock).also {
        // The webhook URL is stored under the watch before activation, so the plugin finds it on
        // activating.
        host.storage(watch.id).put(TrmnlSender.URL_KEY, webhook.url("test"))
        runBlocking { it.activate(host) }
    }

    /** The host's values change (or not) to [values], then the host's wake flushes at once. */
    private suspend fun TrmnlPlugin.wake(vararg values: Pair<String, Any>) {
        host.values += values
        onEvent(WatchEvent.ValuesUpdated(watch.id, host.lastValues(watch.id), ValueCause.SNAPSHOT))
        onEvent(WatchEvent.Wake)
    }

    @Test
    fun changedValuesArriveOnce() = runBlocking {
        val plugin = active { System.currentTimeMillis() }
        plugin.wake()
        // A wake with nothing changed posts nothing, so only two bodies are expected.
        plugin.wake()
        plugin.wake("health.steps" to 250)
        plugin.deactivate()
        assertEquals(
            listOf(
                """{"merge_variables":{"name":"GBD-H2000","steps":100,"battery":80},"merge_strategy":"deep_merge"}""",
                """{"merge_variables":{"steps":250},"merge_strategy":"deep_merge"}""",
            ),
            webhook.bodies,
        )
    }

    @Test
    fun limitsGiveTheNextTry() = runBlocking {
        val start = 1_800_000_000_000L
        var now = start
        var plugin = active { now }
        // The plugin's own count: the 13th post of the hour waits for the hour after the first.
        webhook.postsPerHour = 20
        for (steps in 1..13) {
            plugin.wake("health.steps" to steps)
            now += 1_000L
        }
        assertEquals(12, webhook.bodies.size)
        // The 13th post is held until one hour after the first post, at start + 3,600,000 ms.
        assertEquals(start + 3_600_000L, plugin.status.value.nextTryAt)
        // An hour on (the host activates it again, the storage kept), TRMNL's own count answers 429:
        // held back five minutes, and a wake meanwhile posts nothing.
        plugin.deactivate()
        now = start + 3_600_000L
        plugin = active { now }
        // Now the webhook itself refuses with 429, and the plugin must hold back on its own.
        webhook.postsPerHour = 12
        plugin.wake("health.steps" to 14)
        // Five minutes on: now + 300,000 ms.
        val held = now + 300_000L
        assertEquals(held, plugin.status.value.nextTryAt)
        now += 30_000L
        plugin.wake("health.steps" to 15)
        // Thirty seconds into the hold, the next try is unchanged and no body was posted.
        assertEquals(held, plugin.status.value.nextTryAt)
        assertEquals(12, webhook.bodies.size)
        plugin.deactivate()
    }
}
