/*
 * Builds ScratchpadManager objects from an IGShockAPI fetched through the held provider. The
 * storage factories in this package each request a ScratchpadManager, which this factory can
 * supply.
 */
package org.galvotec.gshockGoogleSync.scratchpad;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.galvotec.gshockapi.IGShockAPI;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScratchpadManager_Factory implements Factory<ScratchpadManager> {
  // Typed as the IGShockAPI interface rather than GShockRepository, so any binding of that
  // interface satisfies it.
  private final Provider<IGShockAPI> apiProvider;

  private ScratchpadManager_Factory(Provider<IGShockAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ScratchpadManager get() {
    return newInstance(apiProvider.get());
  }

  public static ScratchpadManager_Factory create(Provider<IGShockAPI> apiProvider) {
    return new ScratchpadManager_Factory(apiProvider);
  }

  public static ScratchpadManager newInstance(IGShockAPI api) {
    return new ScratchpadManager(api);
  }
}
