/*
 * Builds GShockRepository objects for Dagger: get() pulls a GShockAPI from the held provider and
 * passes it to newInstance, which calls the constructor. create() is the public way in, because
 * the constructor is private.
 */
package org.galvotec.gshockGoogleSync.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.galvotec.gshockapi.GShockAPI;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GShockRepository_Factory implements Factory<GShockRepository> {
  private final Provider<GShockAPI> apiProvider;

  private GShockRepository_Factory(Provider<GShockAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GShockRepository get() {
    // The provider is asked again on every call, so whether repositories share one API depends on
    // that provider's scope.
    return newInstance(apiProvider.get());
  }

  public static GShockRepository_Factory create(Provider<GShockAPI> apiProvider) {
    return new GShockRepository_Factory(apiProvider);
  }

  public static GShockRepository newInstance(GShockAPI api) {
    return new GShockRepository(api);
  }
}
