/*
 * Registers AlarmListViewModel with the Dagger graph: BindsModule puts the instance into a
 * ViewModel map under its class key, and KeyModule adds a true entry under that same key, marking
 * the class as available.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AlarmListViewModel_HiltModules {
  private AlarmListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AlarmListViewModel.class)
    public abstract ViewModel binds(AlarmListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AlarmListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
