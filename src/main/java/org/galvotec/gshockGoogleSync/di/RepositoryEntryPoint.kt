package org.galvotec.gshockGoogleSync.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.data.repository.HealthRepository

/** The watch repository, the app's actions and the health data, for code that Hilt does not inject. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RepositoryEntryPoint {
    fun repository(): GShockRepository

    fun actionContainer(): ActionContainer

    fun healthRepository(): HealthRepository
}
