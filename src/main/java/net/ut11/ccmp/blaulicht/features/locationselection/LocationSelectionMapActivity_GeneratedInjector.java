/*
 * Declares the hook through which Hilt injects the location selection map activity.
 */
package net.ut11.ccmp.blaulicht.features.locationselection;

public interface LocationSelectionMapActivity_GeneratedInjector {
  void injectLocationSelectionMapActivity(
      LocationSelectionMapActivity locationSelectionMapActivity);
}
