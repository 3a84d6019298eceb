/*
 * Declares the one method through which a component injects fields into an
 * AvailabilityCustomerSelectionFragment.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection;

public interface AvailabilityCustomerSelectionFragment_GeneratedInjector {
  void injectAvailabilityCustomerSelectionFragment(
      AvailabilityCustomerSelectionFragment availabilityCustomerSelectionFragment);
}
