package org.galvotec.gshockGoogleSync.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import org.galvotec.gshockapi.GShockAPI
import org.galvotec.gshockapi.IGShockAPI

/** The app's access to the watch: every call goes to the library's [GShockAPI]. */
@Singleton
class GShockRepository @Inject constructor(private val api: GShockAPI) : IGShockAPI by api
