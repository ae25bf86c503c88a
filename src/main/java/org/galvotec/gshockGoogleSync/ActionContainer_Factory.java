/*
 * Supplies ActionContainer instances to the graph. get() and newInstance() each construct a new
 * container, while create() returns the single shared factory, which the holder class creates on
 * first use.
 */
package org.galvotec.gshockGoogleSync;

import dagger.internal.Factory;

/**
 * Has no dependencies, so one shared factory instance is enough.
 */
public final class ActionContainer_Factory implements Factory<ActionContainer> {
  @Override
  public ActionContainer get() {
    return newInstance();
  }

  public static ActionContainer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActionContainer newInstance() {
    return new ActionContainer();
  }

  private static final class InstanceHolder {
    static final ActionContainer_Factory INSTANCE = new ActionContainer_Factory();
  }
}
