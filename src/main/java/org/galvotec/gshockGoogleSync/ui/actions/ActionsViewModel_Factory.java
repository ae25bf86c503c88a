package org.galvotec.gshockGoogleSync.ui.actions;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.services.NotificationProvider;

/**
 * Each get() builds a new ActionsViewModel and then sets its injected field from the provider.
 */
public final class ActionsViewModel_Factory implements Factory<ActionsViewModel> {
  private final Provider<NotificationProvider> notificationProvider;

  private ActionsViewModel_Factory(Provider<NotificationProvider> notificationProvider) {
    this.notificationProvider = notificationProvider;
  }

  @Override
  public ActionsViewModel get() {
    ActionsViewModel instance = newInstance();
    ActionsViewModel_MembersInjector.injectNotificationProvider(instance, notificationProvider.get());
    return instance;
  }

  public static ActionsViewModel_Factory create(Provider<NotificationProvider> notificationProvider) {
    return new ActionsViewModel_Factory(notificationProvider);
  }

  public static ActionsViewModel newInstance() {
    return new ActionsViewModel();
  }
}
