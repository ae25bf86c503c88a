/*
 * Declares the single method through which a component injects fields into a
 * GShockCompanionDeviceService instance.
 */
package org.galvotec.gshockGoogleSync.services;

public interface GShockCompanionDeviceService_GeneratedInjector {
  void injectGShockCompanionDeviceService(GShockCompanionDeviceService companionDeviceService);
}
