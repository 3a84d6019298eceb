/*
 * Declares the hook through which PinEnterActivity receives its injected fields.
 */
package net.ut11.ccmp.blaulicht.features.pin.pinenter;

public interface PinEnterActivity_GeneratedInjector {
  void injectPinEnterActivity(PinEnterActivity pinEnterActivity);
}
