/*
 * Builds TimeViewModel for Dagger from five dependencies: the repository, TimeSettingsStorage,
 * WatchTimeUpdater, IWatchFeatureManager and the application Context. create() stores one provider
 * for each of them. get() then asks every provider again and passes the results to the constructor
 * through newInstance, with no field injection afterward. Whether any dependency is shared between
 * view models depends on the providers given to create().
 */
package org.galvotec.gshockGoogleSync.ui.time;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;
import org.galvotec.gshockGoogleSync.scratchpad.TimeSettingsStorage;
import org.galvotec.gshockGoogleSync.ui.actions.WatchTimeUpdater;
import org.galvotec.gshockGoogleSync.ui.common.IWatchFeatureManager;

public final class TimeViewModel_Factory implements Factory<TimeViewModel> {
  private final Provider<GShockRepository> apiProvider;

  private final Provider<TimeSettingsStorage> timeSettingsStorageProvider;

  private final Provider<WatchTimeUpdater> watchTimeUpdaterProvider;

  private final Provider<IWatchFeatureManager> watchFeatureManagerProvider;

  private final Provider<Context> appContextProvider;

  /**
   * The constructor is private, so instances come only from create().
   */
  private TimeViewModel_Factory(Provider<GShockRepository> apiProvider,
      Provider<TimeSettingsStorage> timeSettingsStorageProvider,
      Provider<WatchTimeUpdater> watchTimeUpdaterProvider,
      Provider<IWatchFeatureManager> watchFeatureManagerProvider,
      Provider<Context> appContextProvider) {
    this.apiProvider = apiProvider;
    this.timeSettingsStorageProvider = timeSettingsStorageProvider;
    this.watchTimeUpdaterProvider = watchTimeUpdaterProvider;
    this.watchFeatureManagerProvider = watchFeatureManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public TimeViewModel get() {
    // The providers are read in constructor order, and a new TimeViewModel is returned on every
    // call.
    return newInstance(apiProvider.get(), timeSettingsStorageProvider.get(), watchTimeUpdaterProvider.get(), watchFeatureManagerProvider.get(), appContextProvider.get());
  }

  public static TimeViewModel_Factory create(Provider<GShockRepository> apiProvider,
      Provider<TimeSettingsStorage> timeSettingsStorageProvider,
      Provider<WatchTimeUpdater> watchTimeUpdaterProvider,
      Provider<IWatchFeatureManager> watchFeatureManagerProvider,
      Provider<Context> appContextProvider) {
    return new TimeViewModel_Factory(apiProvider, timeSettingsStorageProvider, watchTimeUpdaterProvider, watchFeatureManagerProvider, appContextProvider);
  }

  /**
   * Takes ready values in constructor order, so code that already holds the five dependencies can
   * build the view model without providers.
   */
  public static TimeViewModel newInstance(GShockRepository api,
      TimeSettingsStorage timeSettingsStorage, WatchTimeUpdater watchTimeUpdater,
      IWatchFeatureManager watchFeatureManager, Context appContext) {
    return new TimeViewModel(api, timeSettingsStorage, watchTimeUpdater, watchFeatureManager, appContext);
  }
}
