/*
 * Constructs EventViewModel for injection from the watch repository, a CalendarEvents provider and
 * the application Context. create() keeps the three providers, and get() resolves them when
 * called, passing them in constructor order to newInstance. CalendarEvents can itself come from
 * CalendarEvents_Factory, which in turn needs RRuleValues and a Context.
 */
package org.galvotec.gshockGoogleSync.ui.events;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;

public final class EventViewModel_Factory implements Factory<EventViewModel> {
  private final Provider<GShockRepository> apiProvider;

  private final Provider<CalendarEvents> calendarEventsProvider;

  private final Provider<Context> appContextProvider;

  private EventViewModel_Factory(Provider<GShockRepository> apiProvider,
      Provider<CalendarEvents> calendarEventsProvider, Provider<Context> appContextProvider) {
    this.apiProvider = apiProvider;
    this.calendarEventsProvider = calendarEventsProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public EventViewModel get() {
    // There is no caching here, so each call builds a new view model.
    return newInstance(apiProvider.get(), calendarEventsProvider.get(), appContextProvider.get());
  }

  public static EventViewModel_Factory create(Provider<GShockRepository> apiProvider,
      Provider<CalendarEvents> calendarEventsProvider, Provider<Context> appContextProvider) {
    return new EventViewModel_Factory(apiProvider, calendarEventsProvider, appContextProvider);
  }

  public static EventViewModel newInstance(GShockRepository api, CalendarEvents calendarEvents,
      Context appContext) {
    return new EventViewModel(api, calendarEvents, appContext);
  }
}
