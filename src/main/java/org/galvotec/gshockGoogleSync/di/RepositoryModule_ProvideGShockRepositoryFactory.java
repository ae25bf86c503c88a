/*
 * Supplies GShockRepository through the module method
 * RepositoryModule.INSTANCE.provideGShockRepository, taking the GShockAPI from the held provider.
 * get() resolves the provider and delegates to the static provideGShockRepository, which checks
 * the result for null.
 */
package org.galvotec.gshockGoogleSync.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;
import org.galvotec.gshockapi.GShockAPI;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RepositoryModule_ProvideGShockRepositoryFactory implements Factory<GShockRepository> {
  private final Provider<GShockAPI> apiProvider;

  private RepositoryModule_ProvideGShockRepositoryFactory(Provider<GShockAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GShockRepository get() {
    // Each call resolves the API again and calls the module method again, so this factory itself
    // keeps no instance between calls.
    return provideGShockRepository(apiProvider.get());
  }

  public static RepositoryModule_ProvideGShockRepositoryFactory create(
      Provider<GShockAPI> apiProvider) {
    return new RepositoryModule_ProvideGShockRepositoryFactory(apiProvider);
  }

  public static GShockRepository provideGShockRepository(GShockAPI api) {
    // A null from the module method raises an exception here instead of being handed to callers.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideGShockRepository(api));
  }
}
