/*
 * Exposes a GShockRepository as the IGShockAPI interface. get() fetches the repository from the
 * held provider and passes it to RepositoryModule.INSTANCE.provideIGShockAPI, whose non-null
 * result is returned. ScratchpadManager_Factory asks for an IGShockAPI, which this factory can
 * supply.
 */
package org.galvotec.gshockGoogleSync.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;
import org.galvotec.gshockapi.IGShockAPI;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RepositoryModule_ProvideIGShockAPIFactory implements Factory<IGShockAPI> {
  // Queried on every get(), so which repository instance is exposed depends on how that provider
  // is scoped.
  private final Provider<GShockRepository> repositoryProvider;

  private RepositoryModule_ProvideIGShockAPIFactory(Provider<GShockRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IGShockAPI get() {
    return provideIGShockAPI(repositoryProvider.get());
  }

  public static RepositoryModule_ProvideIGShockAPIFactory create(
      Provider<GShockRepository> repositoryProvider) {
    return new RepositoryModule_ProvideIGShockAPIFactory(repositoryProvider);
  }

  public static IGShockAPI provideIGShockAPI(GShockRepository repository) {
    // The null check throws at the point of provision if the module method returns null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideIGShockAPI(repository));
  }
}
