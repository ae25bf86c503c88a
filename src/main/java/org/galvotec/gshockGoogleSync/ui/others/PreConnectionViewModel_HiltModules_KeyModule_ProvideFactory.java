/*
 * Supplies KeyModule's constant true value to Dagger as a Factory. get() and the static provide()
 * both delegate to KeyModule.provide().
 */
package org.galvotec.gshockGoogleSync.ui.others;

import dagger.internal.Factory;

public final class PreConnectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PreConnectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PreConnectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds the single factory instance that create() returns, built when create() first loads this
   * class.
   */
  private static final class InstanceHolder {
    static final PreConnectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PreConnectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
