/*
 * Registers AvailabilityDetailsViewModel in Hilt's ViewModel maps. BindsModule maps the class key
 * to the view model typed as ViewModel, and KeyModule stores true under the identical
 * LazyClassKey, so the two entries must keep the same key.
 */
package net.ut11.ccmp.blaulicht.features.availability;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AvailabilityDetailsViewModel_HiltModules {
  /**
   * The private constructor keeps this outer holder of the two modules from being instantiated.
   */
  private AvailabilityDetailsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AvailabilityDetailsViewModel.class)
    public abstract ViewModel binds(AvailabilityDetailsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AvailabilityDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
