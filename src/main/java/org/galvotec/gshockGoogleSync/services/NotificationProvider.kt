/*
 * Builds the keep-alive service's ongoing notification, which KeepAliveService posts under
 * KEEP_ALIVE_ID when it goes to the foreground.
 */
package org.galvotec.gshockGoogleSync.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.R

/** The app's own notifications. */
class NotificationProvider @Inject constructor(@ApplicationContext private val appContext: Context) {
    /** The keep-alive service's ongoing notification, on its own quiet channel. */
    fun keepAliveNotification(title: String, text: String): Notification {
        // Creating a channel whose id already exists makes no second channel, so this can run on
        // every service start.
        appContext.getSystemService(NotificationManager::class.java)!!
            .createNotificationChannel(NotificationChannel(KEEP_ALIVE_CHANNEL, title, NotificationManager.IMPORTANCE_LOW))
        return NotificationCompat.Builder(appContext, KEEP_ALIVE_CHANNEL)
            .setSmallIcon(R.drawable.time)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(true)
            .build()
    }

    companion object {
        /**
         * One fixed channel id and one fixed notification id; posting again with the same id
         * replaces the shown notification instead of adding another.
         */
        const val KEEP_ALIVE_CHANNEL = "keep_alive"
        const val KEEP_ALIVE_ID = 1
    }
}
