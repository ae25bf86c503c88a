/*
 * Builds SettingsViewModel for Dagger by passing the repository, IWatchFeatureManager and
 * application Context straight to its constructor, with no field injection afterward. create()
 * stores the three providers, and every get() asks them again, so whether instances are shared
 * depends on those providers.
 */
package org.galvotec.gshockGoogleSync.ui.settings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;
import org.galvotec.gshockGoogleSync.ui.common.IWatchFeatureManager;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<GShockRepository> apiProvider;

  private final Provider<IWatchFeatureManager> watchFeatureManagerProvider;

  private final Provider<Context> appContextProvider;

  private SettingsViewModel_Factory(Provider<GShockRepository> apiProvider,
      Provider<IWatchFeatureManager> watchFeatureManagerProvider,
      Provider<Context> appContextProvider) {
    this.apiProvider = apiProvider;
    this.watchFeatureManagerProvider = watchFeatureManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(apiProvider.get(), watchFeatureManagerProvider.get(), appContextProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<GShockRepository> apiProvider,
      Provider<IWatchFeatureManager> watchFeatureManagerProvider,
      Provider<Context> appContextProvider) {
    return new SettingsViewModel_Factory(apiProvider, watchFeatureManagerProvider, appContextProvider);
  }

  /**
   * Takes ready values in constructor order, so code that already holds the dependencies can build
   * the view model without providers.
   */
  public static SettingsViewModel newInstance(GShockRepository api,
      IWatchFeatureManager watchFeatureManager, Context appContext) {
    return new SettingsViewModel(api, watchFeatureManager, appContext);
  }
}
