/*
 * Registers MainSettingsViewModel under its lazy class key in two Dagger map bindings: BindsModule
 * maps the key to the view model itself, typed as ViewModel, and KeyModule maps the same key to a
 * boolean flag.
 */
package net.ut11.ccmp.blaulicht.features.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainSettingsViewModel_HiltModules {
  private MainSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MainSettingsViewModel.class)
    public abstract ViewModel binds(MainSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is the constant true, so only the presence of the key matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MainSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
