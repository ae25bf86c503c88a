/*
 * Gives Hilt one DynamicTranslator for the whole app, built without arguments.
 */
package org.galvotec.gshockGoogleSync.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.galvotec.translateapi.DynamicTranslator

@Module
@InstallIn(SingletonComponent::class)
object TranslateApiModule {
    /**
     * Kept as one instance, shared by everything that injects the translator.
     */
    @Provides
    @Singleton
    fun provideTranslateAPI(): DynamicTranslator = DynamicTranslator()
}
