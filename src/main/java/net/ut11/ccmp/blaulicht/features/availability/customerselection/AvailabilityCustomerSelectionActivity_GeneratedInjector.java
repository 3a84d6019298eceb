/*
 * Declares the one method through which an AvailabilityCustomerSelectionActivity is handed to the
 * injector.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection;

public interface AvailabilityCustomerSelectionActivity_GeneratedInjector {
  void injectAvailabilityCustomerSelectionActivity(
      AvailabilityCustomerSelectionActivity availabilityCustomerSelectionActivity);
}
