/*
 * Provides the watch repository as one app-wide instance and serves that same object for
 * IGShockAPI, so both types reach one GShockAPI.
 */
package org.galvotec.gshockGoogleSync.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockapi.GShockAPI
import org.galvotec.gshockapi.IGShockAPI

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {
    @Provides
    @Singleton
    fun provideGShockRepository(api: GShockAPI): GShockRepository = GShockRepository(api)

    /**
     * Returns the repository rather than the raw API, so callers of IGShockAPI go through the same
     * delegating object.
     */
    @Provides
    @Singleton
    fun provideIGShockAPI(repository: GShockRepository): IGShockAPI = repository
}
