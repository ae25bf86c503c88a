/*
 * Provides one TranslateRepository for the app, built on the shared translator from
 * TranslateApiModule.
 */
package org.galvotec.gshockGoogleSync.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.galvotec.gshockGoogleSync.data.repository.TranslateRepository
import org.galvotec.translateapi.DynamicTranslator

@Module
@InstallIn(SingletonComponent::class)
object TranslateRepositoryModule {
    @Provides
    @Singleton
    fun provideTranslateRepository(translateApi: DynamicTranslator): TranslateRepository = TranslateRepository(translateApi)
}
