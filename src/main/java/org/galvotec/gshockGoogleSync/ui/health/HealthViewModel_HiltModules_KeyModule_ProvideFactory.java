/*
 * Stateless Dagger factory for KeyModule's boolean map entry. get() boxes the result of provide(),
 * which delegates to KeyModule.provide() and so is always true.
 */
package org.galvotec.gshockGoogleSync.ui.health;

import dagger.internal.Factory;

public final class HealthViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HealthViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HealthViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the shared instance is built when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final HealthViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HealthViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
