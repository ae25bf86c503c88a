package org.galvotec.gshockGoogleSync.pairing

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository

/** Connects when an associated watch comes near (the connection issue fills it in). */
@Singleton
class CompanionDevicePresenceMonitor @Inject constructor(
    private val repository: GShockRepository,
    @ApplicationContext private val context: Context,
)
