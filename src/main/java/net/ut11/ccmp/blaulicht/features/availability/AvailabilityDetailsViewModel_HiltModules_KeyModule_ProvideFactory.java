/*
 * Supplies KeyModule's boolean entry as a Dagger Factory. get() boxes the constant from
 * KeyModule.provide(), and create always hands back one shared instance.
 */
package net.ut11.ccmp.blaulicht.features.availability;

import dagger.internal.Factory;

public final class AvailabilityDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AvailabilityDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AvailabilityDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the single instance until create first touches it, and the
   * JVM initialises it only once.
   */
  private static final class InstanceHolder {
    private static final AvailabilityDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AvailabilityDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
