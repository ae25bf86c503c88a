/*
 * Builds CalendarEvents from an RRuleValues provider and an application Context provider. Both are
 * resolved on each get() and passed to the constructor through newInstance.
 */
package org.galvotec.gshockGoogleSync.ui.events;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CalendarEvents_Factory implements Factory<CalendarEvents> {
  /**
   * RRuleValues is itself injectable, and RRuleValues_Factory can supply it from a Context alone.
   */
  private final Provider<RRuleValues> rRuleValuesProvider;

  private final Provider<Context> appContextProvider;

  private CalendarEvents_Factory(Provider<RRuleValues> rRuleValuesProvider,
      Provider<Context> appContextProvider) {
    this.rRuleValuesProvider = rRuleValuesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public CalendarEvents get() {
    // This factory does no caching, so each call constructs a new CalendarEvents.
    return newInstance(rRuleValuesProvider.get(), appContextProvider.get());
  }

  public static CalendarEvents_Factory create(Provider<RRuleValues> rRuleValuesProvider,
      Provider<Context> appContextProvider) {
    return new CalendarEvents_Factory(rRuleValuesProvider, appContextProvider);
  }

  public static CalendarEvents newInstance(RRuleValues rRuleValues, Context appContext) {
    return new CalendarEvents(rRuleValues, appContext);
  }
}
