package org.galvotec.gshockGoogleSync.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository

/** The watch repository for code that Hilt does not inject. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RepositoryEntryPoint {
    fun repository(): GShockRepository
}
