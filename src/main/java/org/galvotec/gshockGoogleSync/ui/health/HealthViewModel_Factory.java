/*
 * Builds HealthViewModel objects for Dagger. get() reads a TranslateRepository from the stored
 * provider at call time, not when the factory is built, and hands it to newInstance, which calls
 * the view model's constructor.
 */
package org.galvotec.gshockGoogleSync.ui.health;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.galvotec.gshockGoogleSync.data.repository.TranslateRepository;

public final class HealthViewModel_Factory implements Factory<HealthViewModel> {
  private final Provider<TranslateRepository> translateApiProvider;

  public HealthViewModel_Factory(Provider<TranslateRepository> translateApiProvider) {
    this.translateApiProvider = translateApiProvider;
  }

  @Override
  public HealthViewModel get() {
    return newInstance(translateApiProvider.get());
  }

  /**
   * Does the same as the public constructor; neither one calls the provider.
   */
  public static HealthViewModel_Factory create(Provider<TranslateRepository> translateApiProvider) {
    return new HealthViewModel_Factory(translateApiProvider);
  }

  public static HealthViewModel newInstance(TranslateRepository translateApi) {
    return new HealthViewModel(translateApi);
  }
}
