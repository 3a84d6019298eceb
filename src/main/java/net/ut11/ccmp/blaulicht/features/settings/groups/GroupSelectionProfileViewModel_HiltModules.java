/*
 * Registers GroupSelectionProfileViewModel under a lazy class key in two Dagger maps: once as the
 * view model itself, typed as ViewModel, and once as a true flag.
 */
package net.ut11.ccmp.blaulicht.features.settings.groups;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupSelectionProfileViewModel_HiltModules {
  private GroupSelectionProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupSelectionProfileViewModel.class)
    public abstract ViewModel binds(GroupSelectionProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupSelectionProfileViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
