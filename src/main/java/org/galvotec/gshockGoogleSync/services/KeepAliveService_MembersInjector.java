/*
 * Fills the translateApi field of an already built KeepAliveService. injectMembers draws a
 * TranslateRepository from the stored provider and assigns it through injectTranslateApi. Because
 * it writes the field directly, it has to run after the service object exists and before any code
 * reads translateApi.
 */
package org.galvotec.gshockGoogleSync.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.galvotec.gshockGoogleSync.data.repository.TranslateRepository;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class KeepAliveService_MembersInjector implements MembersInjector<KeepAliveService> {
  private final Provider<TranslateRepository> translateApiProvider;

  public KeepAliveService_MembersInjector(Provider<TranslateRepository> translateApiProvider) {
    this.translateApiProvider = translateApiProvider;
  }

  public static MembersInjector<KeepAliveService> create(
      Provider<TranslateRepository> translateApiProvider) {
    return new KeepAliveService_MembersInjector(translateApiProvider);
  }

  @Override
  public void injectMembers(KeepAliveService instance) {
    injectTranslateApi(instance, translateApiProvider.get());
  }

  public static void injectTranslateApi(KeepAliveService instance,
      TranslateRepository translateApi) {
    // A direct field write, so translateApi cannot be private and must be reachable from this
    // package.
    instance.translateApi = translateApi;
  }
}
