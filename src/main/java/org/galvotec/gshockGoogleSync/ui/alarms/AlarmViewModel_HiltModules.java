/*
 * Registers AlarmViewModel in two class-keyed maps. BindsModule maps the class to the
 * AlarmViewModel instance as a ViewModel. KeyModule maps the same class to true, marking it as a
 * known view model key.
 */
package org.galvotec.gshockGoogleSync.ui.alarms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AlarmViewModel_HiltModules {
  /**
   * Private constructor; only the nested modules are used.
   */
  private AlarmViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AlarmViewModel.class)
    public abstract ViewModel binds(AlarmViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AlarmViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
