/*
 * Registers LocationSelectionMapViewModel in Hilt's view model maps. BindsModule maps the class
 * key to the instance as a ViewModel, and KeyModule adds a true entry under the same class key.
 * The outer class and both modules have private constructors, so none of them can be created from
 * outside.
 */
package net.ut11.ccmp.blaulicht.features.locationselection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LocationSelectionMapViewModel_HiltModules {
  private LocationSelectionMapViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LocationSelectionMapViewModel.class)
    public abstract ViewModel binds(LocationSelectionMapViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LocationSelectionMapViewModel.class)
    public static boolean provide() {
      // The value is constant; the entry's class key is what it records.
      return true;
    }
  }
}
