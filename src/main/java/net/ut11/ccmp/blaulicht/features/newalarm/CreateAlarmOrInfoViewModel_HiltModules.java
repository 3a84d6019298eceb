/*
 * Registers CreateAlarmOrInfoViewModel with Dagger. BindsModule binds the concrete class as a
 * ViewModel entry in a map keyed by its class. KeyModule contributes a true value under the same
 * key to a boolean map. The holder class has a private constructor and only groups the two
 * modules.
 */
package net.ut11.ccmp.blaulicht.features.newalarm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateAlarmOrInfoViewModel_HiltModules {
  private CreateAlarmOrInfoViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateAlarmOrInfoViewModel.class)
    public abstract ViewModel binds(CreateAlarmOrInfoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateAlarmOrInfoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
