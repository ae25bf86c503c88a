package org.galvotec.gshockGoogleSync.data.repository

import javax.inject.Inject
import org.galvotec.gshockGoogleSync.health.IHealthConnectManager

/** Health Connect data for the Health tab (filled in with that tab). */
class HealthRepository @Inject constructor(private val healthManager: IHealthConnectManager)
