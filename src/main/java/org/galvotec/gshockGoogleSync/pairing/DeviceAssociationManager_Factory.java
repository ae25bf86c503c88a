/*
 * Builds DeviceAssociationManager objects for Dagger from a Context provider and a
 * GShockRepository provider. get() resolves both on each call and passes them to newInstance.
 * create() is the public entry, because the constructor is private.
 */
package org.galvotec.gshockGoogleSync.pairing;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceAssociationManager_Factory implements Factory<DeviceAssociationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<GShockRepository> repositoryProvider;

  private DeviceAssociationManager_Factory(Provider<Context> contextProvider,
      Provider<GShockRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceAssociationManager get() {
    // Argument order here is context, then repository. This is the reverse of
    // CompanionDevicePresenceMonitor_Factory and matches DeviceAssociationManager's constructor.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static DeviceAssociationManager_Factory create(Provider<Context> contextProvider,
      Provider<GShockRepository> repositoryProvider) {
    return new DeviceAssociationManager_Factory(contextProvider, repositoryProvider);
  }

  // Takes already-resolved values, so it can build the manager without going through the
  // providers.
  public static DeviceAssociationManager newInstance(Context context,
      GShockRepository repository) {
    return new DeviceAssociationManager(context, repository);
  }
}
