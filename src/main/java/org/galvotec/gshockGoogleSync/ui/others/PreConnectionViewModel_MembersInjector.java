/*
 * Sets the DeviceAssociationManager field on an existing PreConnectionViewModel. injectMembers
 * takes a value from the stored provider and passes it to the static
 * injectDeviceAssociationManager. PreConnectionViewModel_Factory calls that same static method
 * right after construction.
 */
package org.galvotec.gshockGoogleSync.ui.others;

import dagger.MembersInjector;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.pairing.DeviceAssociationManager;

public final class PreConnectionViewModel_MembersInjector implements MembersInjector<PreConnectionViewModel> {
  private final Provider<DeviceAssociationManager> deviceAssociationManagerProvider;

  private PreConnectionViewModel_MembersInjector(
      Provider<DeviceAssociationManager> deviceAssociationManagerProvider) {
    this.deviceAssociationManagerProvider = deviceAssociationManagerProvider;
  }

  @Override
  public void injectMembers(PreConnectionViewModel instance) {
    injectDeviceAssociationManager(instance, deviceAssociationManagerProvider.get());
  }

  public static MembersInjector<PreConnectionViewModel> create(
      Provider<DeviceAssociationManager> deviceAssociationManagerProvider) {
    return new PreConnectionViewModel_MembersInjector(deviceAssociationManagerProvider);
  }

  public static void injectDeviceAssociationManager(PreConnectionViewModel instance,
      DeviceAssociationManager deviceAssociationManager) {
    // The field is written directly, so it must not be private to PreConnectionViewModel. The
    // argument is stored as given, null included.
    instance.deviceAssociationManager = deviceAssociationManager;
  }
}
