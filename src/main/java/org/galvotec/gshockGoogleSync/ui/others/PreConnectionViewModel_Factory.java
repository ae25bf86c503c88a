/*
 * Builds a PreConnectionViewModel for Dagger in two steps: the repository and application Context
 * go to its constructor, then the DeviceAssociationManager is written into a field through
 * PreConnectionViewModel_MembersInjector. create() stores the three providers, and each get() asks
 * each provider again, so whether values are shared depends on those providers.
 */
package org.galvotec.gshockGoogleSync.ui.others;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;
import org.galvotec.gshockGoogleSync.pairing.DeviceAssociationManager;

public final class PreConnectionViewModel_Factory implements Factory<PreConnectionViewModel> {
  private final Provider<GShockRepository> apiProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<DeviceAssociationManager> deviceAssociationManagerProvider;

  private PreConnectionViewModel_Factory(Provider<GShockRepository> apiProvider,
      Provider<Context> appContextProvider,
      Provider<DeviceAssociationManager> deviceAssociationManagerProvider) {
    this.apiProvider = apiProvider;
    this.appContextProvider = appContextProvider;
    this.deviceAssociationManagerProvider = deviceAssociationManagerProvider;
  }

  @Override
  public PreConnectionViewModel get() {
    PreConnectionViewModel instance = newInstance(apiProvider.get(), appContextProvider.get());
    // The manager is assigned to a field of the finished object rather than passed to the
    // constructor, so this step has to come after newInstance returns.
    PreConnectionViewModel_MembersInjector.injectDeviceAssociationManager(instance, deviceAssociationManagerProvider.get());
    return instance;
  }

  public static PreConnectionViewModel_Factory create(Provider<GShockRepository> apiProvider,
      Provider<Context> appContextProvider,
      Provider<DeviceAssociationManager> deviceAssociationManagerProvider) {
    return new PreConnectionViewModel_Factory(apiProvider, appContextProvider, deviceAssociationManagerProvider);
  }

  /**
   * Takes ready values instead of providers and does only construction, leaving the field
   * injection to the caller.
   */
  public static PreConnectionViewModel newInstance(GShockRepository api, Context appContext) {
    return new PreConnectionViewModel(api, appContext);
  }
}
