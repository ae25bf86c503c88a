/*
 * Builds RRuleValues from the application Context alone. create() wraps the Context provider, and
 * get() resolves it on each call before calling the constructor through newInstance.
 */
package org.galvotec.gshockGoogleSync.ui.events;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RRuleValues_Factory implements Factory<RRuleValues> {
  private final Provider<Context> appContextProvider;

  private RRuleValues_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public RRuleValues get() {
    // The Context is fetched only when get() runs, not when create() is called.
    return newInstance(appContextProvider.get());
  }

  public static RRuleValues_Factory create(Provider<Context> appContextProvider) {
    return new RRuleValues_Factory(appContextProvider);
  }

  public static RRuleValues newInstance(Context appContext) {
    return new RRuleValues(appContext);
  }
}
