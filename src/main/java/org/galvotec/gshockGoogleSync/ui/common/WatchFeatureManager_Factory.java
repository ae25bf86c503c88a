/*
 * Supplies WatchFeatureManager, which needs no dependencies, through one shared factory whose
 * get() builds a new manager on each call.
 */
package org.galvotec.gshockGoogleSync.ui.common;

import dagger.internal.Factory;

public final class WatchFeatureManager_Factory implements Factory<WatchFeatureManager> {
  @Override
  public WatchFeatureManager get() {
    return newInstance();
  }

  public static WatchFeatureManager_Factory create() {
    // The same factory instance is returned on every call.
    return InstanceHolder.INSTANCE;
  }

  public static WatchFeatureManager newInstance() {
    return new WatchFeatureManager();
  }

  private static final class InstanceHolder {
    static final WatchFeatureManager_Factory INSTANCE = new WatchFeatureManager_Factory();
  }
}
