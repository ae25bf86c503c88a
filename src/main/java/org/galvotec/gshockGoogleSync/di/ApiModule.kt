/*
 * Gives Hilt one GShockAPI for the whole app, built with the application context.
 */
package org.galvotec.gshockGoogleSync.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.galvotec.gshockapi.GShockAPI

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {
    /**
     * The application context, not an activity, is what the singleton keeps.
     */
    @Provides
    @Singleton
    fun provideGShockAPI(@ApplicationContext context: Context): GShockAPI = GShockAPI(context)
}
