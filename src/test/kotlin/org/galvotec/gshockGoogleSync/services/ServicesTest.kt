package org.galvotec.gshockGoogleSync.services

import android.app.Notification
import android.content.Intent
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import java.util.concurrent.CopyOnWriteArrayList
import org.galvotec.gshockGoogleSync.ConnectedApp
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockapi.casio.NotificationGate
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class ServicesTest : ConnectedApp() {
    /**
     * `take` pops one intent from Robolectric's queue each time it is called, so intents for other
     * services are dropped while polling. The `!!` cannot fail because `waitUntil` either sees an
     * intent assigned or throws on timeout.
     */
    private fun next(take: () -> Intent?): Intent {
        var intent: Intent? = null
        compose.waitUntil(10_000) { take()?.takeIf { it.component?.className == KeepAliveService::class.java.name }?.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun connectingStartsTheKeepAliveServiceWithItsNotificationAndDisconnectingStopsIt() {
        val started = next { shadowOf(app).nextStartedService }
        // `startCommand(0, 1)` runs `onStartCommand` with no flags and start id 1; this is where
        // the foreground notification is set.
        val service = Robolectric.buildService(KeepAliveService::class.java, started).create().startCommand(0, 1).get()
        val shown = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(R.string.keep_alive_title), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(NotificationProvider.KEEP_ALIVE_ID, shadowOf(service).lastForegroundNotificationId)

        // Disconnecting must produce a stop intent for the same service, which `next` waits for.
        app.repository.disconnect()
        next { shadowOf(app).nextStoppedService }
    }

    /**
     * A notification as another app posts it: package "com.example.chat", id 7, no tag, this
     * process's uid and user, posted now.
     */
    private fun posted(title: String, text: String) = StatusBarNotification(
        "com.example.chat", "com.example.chat", 7, null, Process.myUid(), 0,
        NotificationCompat.Builder(app, "chat").setSmallIcon(R.drawable.time).setContentTitle(title).setContentText(text).build(),
        Process.myUserHandle(), null, System.currentTimeMillis(),
    )

    @Test
    fun aPostedNotificationReachesTheWatchInChunksAndAStoppedManagerHoldsItBack() {
        val service = Robolectric.buildService(NotificationMonitorService::class.java).create().get()
        service.onListenerConnected()
        // Both the companion flag and the instance's state flow must report the listener as
        // connected.
        assertTrue(NotificationMonitorService.active && service.state.value.active)

        // 17 characters plus 280 gives 297; with "Anna\n" in front, the watch receives 302 bytes.
        val text = "Dinner at eight? " + "x".repeat(280)
        service.onNotificationPosted(posted("Anna", text))
        val sent = "Anna\n$text".toByteArray()
        // Chunks arrive asynchronously, so the wait is on their total size rather than their
        // count.
        compose.waitUntil(10_000) { watch.notificationChunks.sumOf { it.size } == sent.size }
        // 302 bytes split into a first chunk of 243 and a remainder of 302 − 243 = 59.
        assertEquals(listOf(243, sent.size - 243), watch.notificationChunks.map { it.size })
        // Joining the chunks in order must give back the exact bytes, so nothing is added, lost or
        // reordered.
        assertArrayEquals(sent, watch.notificationChunks.reduce { a, b -> a + b })

        // The watch's notification manager stops notifications: the next one is held back.
        val log = CopyOnWriteArrayList<String>()
        // Log lines may come from other threads, which is why the captured lines go into a
        // `CopyOnWriteArrayList`.
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { log += message }
        }
        Timber.plant(tree)
        try {
            watch.notify("3D 10")
            // Waits until the shared gate has taken the watch's notice, or the next post could
            // still pass.
            compose.waitUntil(5_000) { !NotificationGate.INSTANCE.allowed() }
            service.onNotificationPosted(posted("Anna", "Still there?"))
            // A held-back notification leaves nothing to see on the watch, so the log line is the
            // only sign it was handled.
            compose.waitUntil(5_000) { log.any { "did not allow" in it } }
            // Still the two chunks of the first notification: the second post sent nothing.
            assertEquals(2, watch.notificationChunks.size)
        } finally {
            // Removes the tree so later tests do not log into this list.
            Timber.uproot(tree)
        }
    }
}
