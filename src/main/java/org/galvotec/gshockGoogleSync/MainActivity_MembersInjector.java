/*
 * Sets MainActivity's watch feature manager field from a stored Provider. injectMembers resolves
 * the Provider and assigns the result straight to the field, which must be non-private and visible
 * from this package.
 */
package org.galvotec.gshockGoogleSync;

import dagger.MembersInjector;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.ui.common.IWatchFeatureManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<IWatchFeatureManager> watchFeatureManagerProvider;

  private MainActivity_MembersInjector(
      Provider<IWatchFeatureManager> watchFeatureManagerProvider) {
    this.watchFeatureManagerProvider = watchFeatureManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Resolves the Provider on each call, so the injected object's lifetime follows its binding's
    // scope.
    injectWatchFeatureManager(instance, watchFeatureManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<IWatchFeatureManager> watchFeatureManagerProvider) {
    return new MainActivity_MembersInjector(watchFeatureManagerProvider);
  }

  public static void injectWatchFeatureManager(MainActivity instance,
      IWatchFeatureManager watchFeatureManager) {
    instance.watchFeatureManager = watchFeatureManager;
  }
}
