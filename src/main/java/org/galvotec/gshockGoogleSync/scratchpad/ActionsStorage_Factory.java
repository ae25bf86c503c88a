/*
 * Builds ActionsStorage objects on top of a ScratchpadManager taken from the held provider. get()
 * fetches the manager and passes it to newInstance, which runs the constructor.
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
public final class ActionsStorage_Factory implements Factory<ActionsStorage> {
  private final Provider<ScratchpadManager> managerProvider;

  private ActionsStorage_Factory(Provider<ScratchpadManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ActionsStorage get() {
    // Whether each storage gets its own ScratchpadManager or a shared one depends on the
    // provider's scope.
    return newInstance(managerProvider.get());
  }

  public static ActionsStorage_Factory create(Provider<ScratchpadManager> managerProvider) {
    return new ActionsStorage_Factory(managerProvider);
  }

  public static ActionsStorage newInstance(ScratchpadManager manager) {
    return new ActionsStorage(manager);
  }
}
