/*
 * Creates ActionsViewModel instances for dependency injection. create wraps three providers, and
 * each get() asks them for dependencies, builds the view model through newInstance, and then sets
 * its field-injected NotificationProvider. The view model's constructor takes only the container
 * and the context, so notificationProvider is still unset while its constructor and initialisers
 * run.
 */
package org.galvotec.gshockGoogleSync.ui.actions;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.ActionContainer;
import org.galvotec.gshockGoogleSync.services.NotificationProvider;

/**
 * Each get() builds a new ActionsViewModel and then sets its injected field from the provider.
 */
public final class ActionsViewModel_Factory implements Factory<ActionsViewModel> {
  /**
   * Each get() queries these providers again, so every view model receives whatever instance the
   * provider's scope yields.
   */
  private final Provider<ActionContainer> actionContainerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<NotificationProvider> notificationProvider;

  private ActionsViewModel_Factory(Provider<ActionContainer> actionContainerProvider,
      Provider<Context> appContextProvider, Provider<NotificationProvider> notificationProvider) {
    this.actionContainerProvider = actionContainerProvider;
    this.appContextProvider = appContextProvider;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public ActionsViewModel get() {
    // The lateinit notificationProvider field stays unset until the next line runs, so reading it
    // any earlier throws.
    ActionsViewModel instance = newInstance(actionContainerProvider.get(), appContextProvider.get());
    ActionsViewModel_MembersInjector.injectNotificationProvider(instance, notificationProvider.get());
    return instance;
  }

  /**
   * The constructor is private, so every factory instance is made here.
   */
  public static ActionsViewModel_Factory create(Provider<ActionContainer> actionContainerProvider,
      Provider<Context> appContextProvider, Provider<NotificationProvider> notificationProvider) {
    return new ActionsViewModel_Factory(actionContainerProvider, appContextProvider, notificationProvider);
  }

  /**
   * Builds the view model without setting its injected field, so a caller that uses this method
   * has to inject notificationProvider itself.
   */
  public static ActionsViewModel newInstance(ActionContainer actionContainer, Context appContext) {
    return new ActionsViewModel(actionContainer, appContext);
  }
}
