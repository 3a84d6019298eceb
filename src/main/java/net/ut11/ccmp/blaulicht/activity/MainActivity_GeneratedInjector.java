package net.ut11.ccmp.blaulicht.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point for the Android framework type injection into {@link MainActivity}. This
 * should not be initialized manually, and should only be used through a Hilt Application component
 * subclass.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivity_GeneratedInjector {
  /**
   * Injects dependencies into the injectable fields in the given {@link MainActivity}.
   */
  void injectMainActivity(MainActivity mainActivity);
}
