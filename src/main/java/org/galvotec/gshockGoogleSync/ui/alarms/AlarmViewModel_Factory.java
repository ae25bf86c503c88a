/*
 * Constructs AlarmViewModel for dependency injection from four providers: the watch repository,
 * alarm name storage, a watch feature manager and the application Context. create() stores the
 * providers. get() resolves each provider at call time and passes the values, in constructor
 * order, to newInstance, which invokes the AlarmViewModel constructor.
 */
package org.galvotec.gshockGoogleSync.ui.alarms;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;
import org.galvotec.gshockGoogleSync.scratchpad.AlarmNameStorage;
import org.galvotec.gshockGoogleSync.ui.common.IWatchFeatureManager;

public final class AlarmViewModel_Factory implements Factory<AlarmViewModel> {
  private final Provider<GShockRepository> apiProvider;

  private final Provider<AlarmNameStorage> alarmNameStorageProvider;

  /**
   * Typed as the IWatchFeatureManager interface, so whatever implementation is bound to that
   * interface is the one supplied.
   */
  private final Provider<IWatchFeatureManager> watchFeatureManagerProvider;

  private final Provider<Context> appContextProvider;

  private AlarmViewModel_Factory(Provider<GShockRepository> apiProvider,
      Provider<AlarmNameStorage> alarmNameStorageProvider,
      Provider<IWatchFeatureManager> watchFeatureManagerProvider,
      Provider<Context> appContextProvider) {
    this.apiProvider = apiProvider;
    this.alarmNameStorageProvider = alarmNameStorageProvider;
    this.watchFeatureManagerProvider = watchFeatureManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AlarmViewModel get() {
    // Each provider's get() is called once per call here; if a provider returns a fresh object
    // each time, every view model receives its own.
    return newInstance(apiProvider.get(), alarmNameStorageProvider.get(), watchFeatureManagerProvider.get(), appContextProvider.get());
  }

  public static AlarmViewModel_Factory create(Provider<GShockRepository> apiProvider,
      Provider<AlarmNameStorage> alarmNameStorageProvider,
      Provider<IWatchFeatureManager> watchFeatureManagerProvider,
      Provider<Context> appContextProvider) {
    return new AlarmViewModel_Factory(apiProvider, alarmNameStorageProvider, watchFeatureManagerProvider, appContextProvider);
  }

  public static AlarmViewModel newInstance(GShockRepository api, AlarmNameStorage alarmNameStorage,
      IWatchFeatureManager watchFeatureManager, Context appContext) {
    return new AlarmViewModel(api, alarmNameStorage, watchFeatureManager, appContext);
  }
}
