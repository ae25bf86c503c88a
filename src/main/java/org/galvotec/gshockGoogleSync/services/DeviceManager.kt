package org.galvotec.gshockGoogleSync.services

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository

/** Keeps the connection to the watch (the connection issue fills it in). */
@Singleton
class DeviceManager @Inject constructor(
    private val repository: GShockRepository,
    @ApplicationContext private val appContext: Context,
)
