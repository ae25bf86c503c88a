package org.galvotec.gshockGoogleSync.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.data.repository.HealthRepository
import org.galvotec.gshockGoogleSync.scratchpad.AlarmNameStorage
import org.galvotec.gshockGoogleSync.scratchpad.EventStorage

/** The watch repository, the app's actions, the storages they use and the health data, for code that Hilt does not inject. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RepositoryEntryPoint {
    fun repository(): GShockRepository

    fun actionContainer(): ActionContainer

    fun alarmNameStorage(): AlarmNameStorage

    fun eventStorage(): EventStorage

    fun healthRepository(): HealthRepository
}
