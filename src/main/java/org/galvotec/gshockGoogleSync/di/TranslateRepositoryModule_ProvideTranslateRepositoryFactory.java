/*
 * Produces a TranslateRepository through TranslateRepositoryModule rather than through its
 * constructor. get fetches a DynamicTranslator from the stored provider and hands it to the static
 * provideTranslateRepository, which calls the module singleton and rejects a null result. create
 * and the constructor only wrap the provider.
 */
package org.galvotec.gshockGoogleSync.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.galvotec.gshockGoogleSync.data.repository.TranslateRepository;
import org.galvotec.translateapi.DynamicTranslator;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TranslateRepositoryModule_ProvideTranslateRepositoryFactory implements Factory<TranslateRepository> {
  private final Provider<DynamicTranslator> translateApiProvider;

  public TranslateRepositoryModule_ProvideTranslateRepositoryFactory(
          Provider<DynamicTranslator> translateApiProvider) {
    this.translateApiProvider = translateApiProvider;
  }

  @Override
  public TranslateRepository get() {
    // The translator is requested again on every get, so whether instances are shared depends on
    // the provider's scope.
    return provideTranslateRepository(translateApiProvider.get());
  }

  public static TranslateRepositoryModule_ProvideTranslateRepositoryFactory create(
          Provider<DynamicTranslator> translateApiProvider) {
    return new TranslateRepositoryModule_ProvideTranslateRepositoryFactory(translateApiProvider);
  }

  public static TranslateRepository provideTranslateRepository(
          DynamicTranslator translateApi) {
    return Preconditions.checkNotNullFromProvides(TranslateRepositoryModule.INSTANCE.provideTranslateRepository(translateApi));
  }
}
