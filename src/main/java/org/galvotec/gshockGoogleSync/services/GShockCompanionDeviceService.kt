package org.galvotec.gshockGoogleSync.services

import android.companion.CompanionDeviceService
import dagger.hilt.android.AndroidEntryPoint

/** The system tells it when an associated watch appears or disappears (filled in with the connection issue). */
@AndroidEntryPoint(CompanionDeviceService::class)
class GShockCompanionDeviceService : Hilt_GShockCompanionDeviceService()
