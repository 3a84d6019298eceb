/*
 * Exposes KeyModule's boolean as a Dagger Factory. get() boxes the value returned by
 * KeyModule.provide(), and create returns one shared, stateless instance kept in InstanceHolder.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection;

import dagger.internal.Factory;

public final class AvailabilityCustomerSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AvailabilityCustomerSelectionViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AvailabilityCustomerSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers creating the instance until create is first called; JVM class
   * initialisation runs exactly once.
   */
  private static final class InstanceHolder {
    private static final AvailabilityCustomerSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AvailabilityCustomerSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
