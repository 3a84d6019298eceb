/*
 * Adds CustomNotificationProfileSettingsViewModel to two Dagger multibinding maps keyed lazily by
 * its class. BindsModule maps the key to the view model instance, typed as ViewModel. KeyModule
 * maps the same key to a boolean flag.
 */
package net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomNotificationProfileSettingsViewModel_HiltModules {
  /**
   * A private constructor keeps this holder class from being instantiated.
   */
  private CustomNotificationProfileSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomNotificationProfileSettingsViewModel.class)
    public abstract ViewModel binds(CustomNotificationProfileSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomNotificationProfileSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
