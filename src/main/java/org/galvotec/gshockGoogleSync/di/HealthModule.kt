/*
 * Makes Hilt serve IHealthConnectManager with HealthConnectManager, one instance for the app.
 */
package org.galvotec.gshockGoogleSync.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.galvotec.gshockGoogleSync.health.HealthConnectManager
import org.galvotec.gshockGoogleSync.health.IHealthConnectManager

@Module
@InstallIn(SingletonComponent::class)
abstract class HealthModule {
    @Binds
    @Singleton
    abstract fun bindHealthConnectManager(healthConnectManager: HealthConnectManager): IHealthConnectManager
}
