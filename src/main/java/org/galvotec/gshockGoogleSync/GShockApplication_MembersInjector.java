/*
 * Sets the four dependency fields on a GShockApplication. The injector keeps one Provider per
 * dependency. injectMembers resolves each Provider and passes the result to a static setter that
 * writes the field directly, so those fields must be non-private and visible from this package.
 */
package org.galvotec.gshockGoogleSync;

import dagger.MembersInjector;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;
import org.galvotec.gshockGoogleSync.pairing.CompanionDevicePresenceMonitor;
import org.galvotec.gshockGoogleSync.pairing.DeviceAssociationManager;
import org.galvotec.gshockGoogleSync.services.DeviceManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GShockApplication_MembersInjector implements MembersInjector<GShockApplication> {
  // Resolved only when injectMembers runs, not when the injector is created.
  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<GShockRepository> repositoryProvider;

  private final Provider<CompanionDevicePresenceMonitor> companionDevicePresenceMonitorProvider;

  private final Provider<DeviceAssociationManager> deviceAssociationManagerProvider;

  private GShockApplication_MembersInjector(Provider<DeviceManager> deviceManagerProvider,
      Provider<GShockRepository> repositoryProvider,
      Provider<CompanionDevicePresenceMonitor> companionDevicePresenceMonitorProvider,
      Provider<DeviceAssociationManager> deviceAssociationManagerProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.companionDevicePresenceMonitorProvider = companionDevicePresenceMonitorProvider;
    this.deviceAssociationManagerProvider = deviceAssociationManagerProvider;
  }

  // The Providers are resolved in a fixed order: device manager, repository, presence monitor,
  // then association manager. Each get() runs before its field is written, so if one throws, the
  // fields after it keep their prior values. Whether a call returns a shared or a new object
  // depends on that binding's scope, not on this code.
  @Override
  public void injectMembers(GShockApplication instance) {
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectCompanionDevicePresenceMonitor(instance, companionDevicePresenceMonitorProvider.get());
    injectDeviceAssociationManager(instance, deviceAssociationManagerProvider.get());
  }

  // Stores the four Providers without resolving them, so creating the injector builds none of the
  // dependencies.
  public static MembersInjector<GShockApplication> create(
      Provider<DeviceManager> deviceManagerProvider,
      Provider<GShockRepository> repositoryProvider,
      Provider<CompanionDevicePresenceMonitor> companionDevicePresenceMonitorProvider,
      Provider<DeviceAssociationManager> deviceAssociationManagerProvider) {
    return new GShockApplication_MembersInjector(deviceManagerProvider, repositoryProvider, companionDevicePresenceMonitorProvider, deviceAssociationManagerProvider);
  }

  // Static so that one field can be set without an injector instance. It performs a plain
  // assignment with no null check.
  public static void injectDeviceManager(GShockApplication instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectRepository(GShockApplication instance, GShockRepository repository) {
    instance.repository = repository;
  }

  public static void injectCompanionDevicePresenceMonitor(GShockApplication instance,
      CompanionDevicePresenceMonitor companionDevicePresenceMonitor) {
    instance.companionDevicePresenceMonitor = companionDevicePresenceMonitor;
  }

  public static void injectDeviceAssociationManager(GShockApplication instance,
      DeviceAssociationManager deviceAssociationManager) {
    instance.deviceAssociationManager = deviceAssociationManager;
  }
}
