/*
 * Builds HealthRepository objects for Dagger. get() asks the stored IHealthConnectManager provider
 * for a manager at call time and passes it to newInstance, so each call constructs a new
 * repository.
 */
package org.galvotec.gshockGoogleSync.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.galvotec.gshockGoogleSync.health.IHealthConnectManager;

public final class HealthRepository_Factory implements Factory<HealthRepository> {
  private final Provider<IHealthConnectManager> healthManagerProvider;

  public HealthRepository_Factory(Provider<IHealthConnectManager> healthManagerProvider) {
    this.healthManagerProvider = healthManagerProvider;
  }

  @Override
  public HealthRepository get() {
    return newInstance(healthManagerProvider.get());
  }

  public static HealthRepository_Factory create(
      Provider<IHealthConnectManager> healthManagerProvider) {
    return new HealthRepository_Factory(healthManagerProvider);
  }

  /**
   * Static path for callers that already hold a manager; it calls the constructor directly and
   * skips the provider.
   */
  public static HealthRepository newInstance(IHealthConnectManager healthManager) {
    return new HealthRepository(healthManager);
  }
}
