/*
 * Builds DeviceManager objects from a GShockRepository provider and a Context provider. get()
 * reads both on each call and forwards them to newInstance, which calls the constructor. create()
 * is the way in, since the constructor is private.
 */
package org.galvotec.gshockGoogleSync.services;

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
public final class DeviceManager_Factory implements Factory<DeviceManager> {
  private final Provider<GShockRepository> repositoryProvider;

  // The field is named appContextProvider, but its type is a plain Context provider, so which
  // Context arrives is decided by the binding that feeds it.
  private final Provider<Context> appContextProvider;

  private DeviceManager_Factory(Provider<GShockRepository> repositoryProvider,
      Provider<Context> appContextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DeviceManager get() {
    return newInstance(repositoryProvider.get(), appContextProvider.get());
  }

  public static DeviceManager_Factory create(Provider<GShockRepository> repositoryProvider,
      Provider<Context> appContextProvider) {
    return new DeviceManager_Factory(repositoryProvider, appContextProvider);
  }

  public static DeviceManager newInstance(GShockRepository repository, Context appContext) {
    return new DeviceManager(repository, appContext);
  }
}
