/*
 * Builds one ServiceComponentManager per service instance, on first use, and uses its component to
 * inject GShockCompanionDeviceService's fields once, as the service is created.
 */
package org.galvotec.gshockGoogleSync.services;

import android.companion.CompanionDeviceService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of GShockCompanionDeviceService: ServiceC injects it in onCreate, before the subclass's own onCreate body runs.
 */
public abstract class Hilt_GShockCompanionDeviceService extends CompanionDeviceService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile field lets this unlocked check see a fully built
    // manager, and the lock means two threads racing here build only one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The flag turns any later call into a no-op, so each instance is injected at most once.
    if (!injected) {
      injected = true;
      ((GShockCompanionDeviceService_GeneratedInjector) this.generatedComponent()).injectGShockCompanionDeviceService(UnsafeCasts.<GShockCompanionDeviceService>unsafeCast(this));
    }
  }
}
