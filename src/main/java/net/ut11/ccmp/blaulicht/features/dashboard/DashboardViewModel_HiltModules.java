/*
 * Registers DashboardViewModel with Hilt. BindsModule puts the instance into a ViewModel map keyed
 * by the class's fully qualified name, and KeyModule adds that same name to a set of strings. Both
 * keys are the identical literal and must stay in step.
 */
package net.ut11.ccmp.blaulicht.features.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DashboardViewModel_HiltModules {
  private DashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.ut11.ccmp.blaulicht.features.dashboard.DashboardViewModel")
    public abstract ViewModel binds(DashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.ut11.ccmp.blaulicht.features.dashboard.DashboardViewModel";
    }
  }
}
