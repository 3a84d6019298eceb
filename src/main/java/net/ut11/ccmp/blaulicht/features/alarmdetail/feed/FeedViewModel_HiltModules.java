/*
 * Registers FeedViewModel in Hilt's view-model map. BindsModule maps the class key to the
 * injectable FeedViewModel binding. KeyModule puts the same key into a boolean map, so the key is
 * known to be present.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feed;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedViewModel_HiltModules {
  private FeedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedViewModel.class)
    public abstract ViewModel binds(FeedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedViewModel.class)
    public static boolean provide() {
      // The boolean is only a presence marker; the lazy class key carries the meaning.
      return true;
    }
  }
}
