/*
 * Puts PreConnectionViewModel into two Dagger maps under the same class key. BindsModule exposes
 * the instance as a ViewModel, and KeyModule adds a constant true value for that key.
 */
package org.galvotec.gshockGoogleSync.ui.others;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PreConnectionViewModel_HiltModules {
  private PreConnectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PreConnectionViewModel.class)
    public abstract ViewModel binds(PreConnectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PreConnectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
