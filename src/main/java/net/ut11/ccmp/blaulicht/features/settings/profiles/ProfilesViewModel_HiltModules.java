/*
 * Registers ProfilesViewModel in two Dagger map multibindings, both keyed lazily by its class.
 * BindsModule maps the key to the instance typed as ViewModel, and KeyModule maps the same key to
 * the constant true.
 */
package net.ut11.ccmp.blaulicht.features.settings.profiles;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfilesViewModel_HiltModules {
  private ProfilesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProfilesViewModel.class)
    public abstract ViewModel binds(ProfilesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProfilesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
