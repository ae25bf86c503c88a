/*
 * A stateless Dagger factory for KeyModule's boolean: get and the static provide both return
 * KeyModule.provide(), and create returns one shared instance.
 */
package org.galvotec.gshockGoogleSync.ui.actions;

import dagger.internal.Factory;

public final class ActionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ActionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ActionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder builds that instance on the first create call.
   */
  private static final class InstanceHolder {
    static final ActionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
