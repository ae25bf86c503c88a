/*
 * Builds NotificationProvider objects from a Context taken from the held provider. get() fetches
 * it and passes it to newInstance, which calls the constructor.
 */
package org.galvotec.gshockGoogleSync.services;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NotificationProvider_Factory implements Factory<NotificationProvider> {
  private final Provider<Context> appContextProvider;

  private NotificationProvider_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public NotificationProvider get() {
    // The Context is read at each call, so each NotificationProvider gets whatever the provider
    // returns at that moment.
    return newInstance(appContextProvider.get());
  }

  public static NotificationProvider_Factory create(Provider<Context> appContextProvider) {
    return new NotificationProvider_Factory(appContextProvider);
  }

  public static NotificationProvider newInstance(Context appContext) {
    return new NotificationProvider(appContext);
  }
}
