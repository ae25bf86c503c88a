package org.galvotec.gshockGoogleSync.di

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/** The application context for code that Hilt does not inject (composables). */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ApplicationContextEntryPoint {
    @ApplicationContext
    fun applicationContext(): Context
}
