package org.galvotec.gshockGoogleSync.scratchpad

import javax.inject.Inject
import javax.inject.Singleton
import org.galvotec.gshockapi.IGShockAPI

/** The app's data kept in the watch's memory (its storages fill it in). */
@Singleton
class ScratchpadManager @Inject constructor(private val api: IGShockAPI)
