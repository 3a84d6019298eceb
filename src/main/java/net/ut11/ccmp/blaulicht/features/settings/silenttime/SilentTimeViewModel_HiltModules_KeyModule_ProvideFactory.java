/*
 * Wraps KeyModule's constant true in a Dagger Factory of Boolean. create hands out a single
 * instance from a nested holder class that the JVM initializes on first use, and get autoboxes the
 * result of provide.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime;

import dagger.internal.Factory;

public final class SilentTimeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SilentTimeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SilentTimeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SilentTimeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SilentTimeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
