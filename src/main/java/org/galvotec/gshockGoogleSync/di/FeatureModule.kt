/*
 * Makes Hilt hand out WatchFeatureManager wherever IWatchFeatureManager is injected, as one shared
 * instance.
 */
package org.galvotec.gshockGoogleSync.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.galvotec.gshockGoogleSync.ui.common.IWatchFeatureManager
import org.galvotec.gshockGoogleSync.ui.common.WatchFeatureManager

@Module
@InstallIn(SingletonComponent::class)
abstract class FeatureModule {
    /**
     * No object is created here; the binding reuses whatever Hilt provides for
     * WatchFeatureManager.
     */
    @Binds
    @Singleton
    abstract fun bindWatchFeatureManager(watchFeatureManager: WatchFeatureManager): IWatchFeatureManager
}
