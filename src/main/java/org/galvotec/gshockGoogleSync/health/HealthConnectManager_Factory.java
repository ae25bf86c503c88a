/*
 * Builds a new HealthConnectManager on each get(), using the context that the provider returns at
 * that moment. create() wraps a provider, and newInstance() builds directly from a context already
 * at hand.
 */
package org.galvotec.gshockGoogleSync.health;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HealthConnectManager_Factory implements Factory<HealthConnectManager> {
  private final Provider<Context> contextProvider;

  private HealthConnectManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HealthConnectManager get() {
    // The context is fetched on every call, not kept by the factory.
    return newInstance(contextProvider.get());
  }

  public static HealthConnectManager_Factory create(Provider<Context> contextProvider) {
    return new HealthConnectManager_Factory(contextProvider);
  }

  public static HealthConnectManager newInstance(Context context) {
    return new HealthConnectManager(context);
  }
}
