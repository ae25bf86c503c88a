package org.galvotec.gshockGoogleSync.services

import android.app.Notification
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import kotlinx.coroutines.flow.MutableStateFlow
import org.galvotec.gshockapi.casio.NotificationSender
import unnamed.ServiceStateUpdater

/** Whether the listener is connected, and the last notification text it handed to the watch. */
data class MonitorState(val active: Boolean = false, val lastText: String? = null)

/**
 * Forwards the phone's notifications to the watch: each posted notification's title and text go
 * through the library's NotificationSender, in chunks, unless the watch's notification manager
 * stops them (NotificationGate).
 */
class NotificationMonitorService : NotificationListenerService() {
    @JvmField
    val state = MutableStateFlow(MonitorState())

    override fun onListenerConnected() {
        active = true
        ServiceStateUpdater(this, 0).invoke()
    }

    override fun onListenerDisconnected() {
        active = false
        ServiceStateUpdater(this, 1).invoke()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // The app's own notification (the keep-alive one) is not news from the phone.
        if (sbn.packageName == packageName) return
        val extras = sbn.notification.extras
        val text = listOfNotNull(extras.getCharSequence(Notification.EXTRA_TITLE), extras.getCharSequence(Notification.EXTRA_TEXT))
            .joinToString("\n")
        state.value = state.value.copy(lastText = text)
        NotificationSender.send(text.toByteArray(Charsets.UTF_8))
    }

    companion object {
        /** True while the system has the listener connected. */
        @JvmField
        @Volatile
        var active = false
    }
}
