/*
 * Puts TimeViewModel into two Dagger maps keyed by its class. BindsModule exposes the instance as
 * a ViewModel, and KeyModule adds a constant true value under the same key.
 */
package org.galvotec.gshockGoogleSync.ui.time;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TimeViewModel_HiltModules {
  private TimeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TimeViewModel.class)
    public abstract ViewModel binds(TimeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned value never varies, so the entry under this class key always holds true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TimeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
