/*
 * Registers EventViewModel in two class-keyed maps. BindsModule maps the class to the
 * EventViewModel instance as a ViewModel. KeyModule maps the same class to true, marking it as a
 * known view model key.
 */
package org.galvotec.gshockGoogleSync.ui.events;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EventViewModel_HiltModules {
  /**
   * Private constructor; only the nested modules are used.
   */
  private EventViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EventViewModel.class)
    public abstract ViewModel binds(EventViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EventViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
