/*
 * Hilt modules that register HealthViewModel in Dagger map multibindings keyed lazily by its
 * class. KeyModule adds a boolean entry under that key, and BindsModule maps the same key to the
 * injected HealthViewModel as a ViewModel.
 */
package org.galvotec.gshockGoogleSync.ui.health;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HealthViewModel_HiltModules {
  private HealthViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HealthViewModel.class)
    public static boolean provide() {
      // The value carries no data; the entry under the key is what is added.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HealthViewModel.class)
    public abstract ViewModel binds(HealthViewModel vm);
  }
}
