/*
 * Builds EventStorage objects for Dagger: get() takes a ScratchpadManager from the provider held
 * since create() and passes it to newInstance(), which calls the constructor.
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
public final class EventStorage_Factory implements Factory<EventStorage> {
  private final Provider<ScratchpadManager> managerProvider;

  private EventStorage_Factory(Provider<ScratchpadManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public EventStorage get() {
    // Each call builds a new EventStorage, using the manager the provider returns at that moment.
    return newInstance(managerProvider.get());
  }

  public static EventStorage_Factory create(Provider<ScratchpadManager> managerProvider) {
    return new EventStorage_Factory(managerProvider);
  }

  public static EventStorage newInstance(ScratchpadManager manager) {
    return new EventStorage(manager);
  }
}
