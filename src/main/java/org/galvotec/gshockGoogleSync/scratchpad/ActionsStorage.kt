package org.galvotec.gshockGoogleSync.scratchpad

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ActionsStorage @Inject constructor(private val manager: ScratchpadManager)
