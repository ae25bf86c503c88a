package org.galvotec.gshockGoogleSync.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.ServiceCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.data.repository.TranslateRepository
import org.galvotec.gshockapi.EventAction
import org.galvotec.gshockapi.ProgressEvents

/** Foreground service that keeps the app running while a watch is connected, with its notification. */
@AndroidEntryPoint(Service::class)
class KeepAliveService : Hilt_KeepAliveService() {
    @Inject
    lateinit var translateApi: TranslateRepository

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = NotificationProvider(applicationContext).keepAliveNotification(
            translateApi.stringResource(this, R.string.keep_alive_title),
            translateApi.stringResource(this, R.string.keep_alive_text),
        )
        ServiceCompat.startForeground(this, NotificationProvider.KEEP_ALIVE_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
        // Without a connection there is nothing to keep alive, so the system does not restart it.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /** The library's connection events start the service when a watch is connected and stop it when the link ends. */
        fun followConnection(context: Context) {
            val intent = Intent(context, KeepAliveService::class.java)
            ProgressEvents.runEventActions(
                "KeepAliveService",
                arrayOf(
                    EventAction("WatchInitializationCompleted") { context.startForegroundService(intent) },
                    EventAction("ConnectionFailed") { context.stopService(intent) },
                    EventAction("Disconnect") { context.stopService(intent) },
                ),
            )
        }
    }
}
