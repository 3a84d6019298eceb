/*
 * Adds AvailabilityCustomerSelectionViewModel to Hilt's ViewModel maps. BindsModule maps the class
 * key to the instance typed as ViewModel, while KeyModule stores a fixed true under the same
 * LazyClassKey.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AvailabilityCustomerSelectionViewModel_HiltModules {
  /**
   * The outer class only groups the two modules, and the private constructor stops it from being
   * created.
   */
  private AvailabilityCustomerSelectionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AvailabilityCustomerSelectionViewModel.class)
    public abstract ViewModel binds(AvailabilityCustomerSelectionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AvailabilityCustomerSelectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
