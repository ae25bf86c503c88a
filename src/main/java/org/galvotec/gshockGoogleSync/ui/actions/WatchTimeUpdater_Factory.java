/*
 * Supplies WatchTimeUpdater objects to the injection graph from three providers: the watch
 * repository, time-settings storage and a Context. create() captures the providers once. Each
 * get() resolves all three and hands them to newInstance, which can also build the object directly
 * from ready values without any providers.
 */
package org.galvotec.gshockGoogleSync.ui.actions;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;
import org.galvotec.gshockGoogleSync.scratchpad.TimeSettingsStorage;

public final class WatchTimeUpdater_Factory implements Factory<WatchTimeUpdater> {
  private final Provider<GShockRepository> apiProvider;

  private final Provider<TimeSettingsStorage> timeSettingsStorageProvider;

  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only through create().
   */
  private WatchTimeUpdater_Factory(Provider<GShockRepository> apiProvider,
      Provider<TimeSettingsStorage> timeSettingsStorageProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.timeSettingsStorageProvider = timeSettingsStorageProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WatchTimeUpdater get() {
    // The argument order must match newInstance's parameters: repository, then storage, then
    // Context.
    return newInstance(apiProvider.get(), timeSettingsStorageProvider.get(), contextProvider.get());
  }

  public static WatchTimeUpdater_Factory create(Provider<GShockRepository> apiProvider,
      Provider<TimeSettingsStorage> timeSettingsStorageProvider,
      Provider<Context> contextProvider) {
    return new WatchTimeUpdater_Factory(apiProvider, timeSettingsStorageProvider, contextProvider);
  }

  public static WatchTimeUpdater newInstance(GShockRepository api,
      TimeSettingsStorage timeSettingsStorage, Context context) {
    return new WatchTimeUpdater(api, timeSettingsStorage, context);
  }
}
