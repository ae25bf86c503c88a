package org.galvotec.gshockGoogleSync.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.data.repository.TranslateRepository

/** Foreground service that keeps the app running while a watch is connected (filled in with its issue). */
@AndroidEntryPoint(Service::class)
class KeepAliveService : Hilt_KeepAliveService() {
    @Inject
    lateinit var translateApi: TranslateRepository

    override fun onBind(intent: Intent?): IBinder? = null
}
