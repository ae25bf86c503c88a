/*
 * Builds TranslateRepository instances for dependency injection: get pulls a DynamicTranslator
 * from the stored provider on each call and passes it to newInstance, which simply calls the
 * repository's constructor.
 */
package org.galvotec.gshockGoogleSync.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.galvotec.translateapi.DynamicTranslator;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TranslateRepository_Factory implements Factory<TranslateRepository> {
  private final Provider<DynamicTranslator> apiProvider;

  public TranslateRepository_Factory(Provider<DynamicTranslator> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TranslateRepository get() {
    // Nothing is cached here, so every get creates a new repository and asks the provider again.
    return newInstance(apiProvider.get());
  }

  public static TranslateRepository_Factory create(Provider<DynamicTranslator> apiProvider) {
    return new TranslateRepository_Factory(apiProvider);
  }

  public static TranslateRepository newInstance(DynamicTranslator api) {
    return new TranslateRepository(api);
  }
}
