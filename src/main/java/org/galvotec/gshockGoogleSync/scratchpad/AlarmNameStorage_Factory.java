/*
 * Creates AlarmNameStorage objects: get() asks the held provider for a ScratchpadManager and hands
 * it to newInstance, which calls the constructor. create() wraps the provider, because the
 * constructor is private.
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
public final class AlarmNameStorage_Factory implements Factory<AlarmNameStorage> {
  private final Provider<ScratchpadManager> managerProvider;

  private AlarmNameStorage_Factory(Provider<ScratchpadManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public AlarmNameStorage get() {
    return newInstance(managerProvider.get());
  }

  public static AlarmNameStorage_Factory create(Provider<ScratchpadManager> managerProvider) {
    return new AlarmNameStorage_Factory(managerProvider);
  }

  // Static path that skips the provider and takes an existing manager directly.
  public static AlarmNameStorage newInstance(ScratchpadManager manager) {
    return new AlarmNameStorage(manager);
  }
}
