package org.galvotec.gshockGoogleSync.services

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The app's own notifications (the keep-alive and actions issues fill it in). */
class NotificationProvider @Inject constructor(@ApplicationContext private val appContext: Context)
