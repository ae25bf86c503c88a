/*
 * Builds TimeSettingsStorage objects from a ScratchpadManager, following the same path as the
 * other storage factories in this package: get() resolves the provider, then newInstance calls the
 * constructor.
 */
package org.galvotec.gshockGoogleSync.scratchpad;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TimeSettingsStorage_Factory implements Factory<TimeSettingsStorage> {
  private final Provider<ScratchpadManager> managerProvider;

  private TimeSettingsStorage_Factory(Provider<ScratchpadManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public TimeSettingsStorage get() {
    // A new TimeSettingsStorage is created on every call, because this factory caches nothing.
    return newInstance(managerProvider.get());
  }

  public static TimeSettingsStorage_Factory create(Provider<ScratchpadManager> managerProvider) {
    return new TimeSettingsStorage_Factory(managerProvider);
  }

  public static TimeSettingsStorage newInstance(ScratchpadManager manager) {
    return new TimeSettingsStorage(manager);
  }
}
