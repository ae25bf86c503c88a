/*
 * Two Dagger modules register ActionsViewModel under the same lazy class key: BindsModule maps
 * that key to the view model instance, and KeyModule maps it to true, marking the class as
 * present.
 */
package org.galvotec.gshockGoogleSync.ui.actions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActionsViewModel_HiltModules {
  private ActionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts ActionsViewModel into the ViewModel map, keyed lazily by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ActionsViewModel.class)
    public abstract ViewModel binds(ActionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value is only a marker; the entry's class key is what matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ActionsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
