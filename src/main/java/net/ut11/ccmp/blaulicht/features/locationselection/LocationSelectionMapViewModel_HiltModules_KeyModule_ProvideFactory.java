/*
 * Supplies KeyModule's constant true as a Dagger Factory. create() returns one shared instance
 * kept in a holder class. get() and provide() both delegate to KeyModule.provide, so every call
 * returns true.
 */
package net.ut11.ccmp.blaulicht.features.locationselection;

import dagger.internal.Factory;

public final class LocationSelectionMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LocationSelectionMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocationSelectionMapViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises the holder class only once, on its first use from create(), so INSTANCE is
   * built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final LocationSelectionMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationSelectionMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
