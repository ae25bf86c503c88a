/*
 * Builds CompanionDevicePresenceMonitor objects from two providers, a GShockRepository and an
 * Android Context. get() reads both providers on each call and forwards the values to newInstance,
 * which runs the constructor. create() wraps the providers, since the constructor is private.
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
public final class CompanionDevicePresenceMonitor_Factory implements Factory<CompanionDevicePresenceMonitor> {
  private final Provider<GShockRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  private CompanionDevicePresenceMonitor_Factory(Provider<GShockRepository> repositoryProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CompanionDevicePresenceMonitor get() {
    // Providers are read in the constructor's parameter order: repository first, then context.
    return newInstance(repositoryProvider.get(), contextProvider.get());
  }

  public static CompanionDevicePresenceMonitor_Factory create(
      Provider<GShockRepository> repositoryProvider, Provider<Context> contextProvider) {
    return new CompanionDevicePresenceMonitor_Factory(repositoryProvider, contextProvider);
  }

  // Static, so callers holding ready values can build the monitor without any provider.
  public static CompanionDevicePresenceMonitor newInstance(GShockRepository repository,
      Context context) {
    return new CompanionDevicePresenceMonitor(repository, context);
  }
}
