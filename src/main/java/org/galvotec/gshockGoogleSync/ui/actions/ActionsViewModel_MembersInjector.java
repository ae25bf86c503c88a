/*
 * Fills the notificationProvider field of an ActionsViewModel as a Dagger MembersInjector.
 * injectMembers takes a value from the held Provider and passes it to the static
 * injectNotificationProvider, which callers can also use directly with a ready value.
 */
package org.galvotec.gshockGoogleSync.ui.actions;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.galvotec.gshockGoogleSync.services.NotificationProvider;

public final class ActionsViewModel_MembersInjector implements MembersInjector<ActionsViewModel> {
  private final Provider<NotificationProvider> notificationProvider;

  public ActionsViewModel_MembersInjector(Provider<NotificationProvider> notificationProvider) {
    this.notificationProvider = notificationProvider;
  }

  public static MembersInjector<ActionsViewModel> create(
      Provider<NotificationProvider> notificationProvider) {
    return new ActionsViewModel_MembersInjector(notificationProvider);
  }

  @Override
  public void injectMembers(ActionsViewModel instance) {
    // The value is fetched from the Provider on each injection, not when this injector is
    // constructed.
    injectNotificationProvider(instance, notificationProvider.get());
  }

  public static void injectNotificationProvider(ActionsViewModel instance,
      NotificationProvider notificationProvider) {
    instance.notificationProvider = notificationProvider;
  }
}
