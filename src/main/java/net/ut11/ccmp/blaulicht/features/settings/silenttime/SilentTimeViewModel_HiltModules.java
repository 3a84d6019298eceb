/*
 * Contributes SilentTimeViewModel to two Dagger map multibindings, both keyed lazily by its class.
 * BindsModule supplies the instance typed as ViewModel, while KeyModule supplies the constant true
 * for the same key.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SilentTimeViewModel_HiltModules {
  private SilentTimeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SilentTimeViewModel.class)
    public abstract ViewModel binds(SilentTimeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SilentTimeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
