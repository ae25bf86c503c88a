package org.galvotec.gshockGoogleSync.pairing

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository

/** Companion-device association of watches (pairing fills it in). */
@Singleton
class DeviceAssociationManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: GShockRepository,
)
