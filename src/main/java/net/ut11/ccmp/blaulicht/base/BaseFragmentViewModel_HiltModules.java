/*
 * Registers BaseFragmentViewModel with Hilt's view model maps under a lazy class key. BindsModule
 * maps that key to the view model instance, and KeyModule puts a true marker under the same key so
 * the class is known to be available.
 */
package net.ut11.ccmp.blaulicht.base;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BaseFragmentViewModel_HiltModules {
  private BaseFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BaseFragmentViewModel.class)
    public abstract ViewModel binds(BaseFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BaseFragmentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
