/*
 * Declares the hook through which Hilt injects the push listener service's fields.
 */
package net.ut11.ccmp.blaulicht.features.gcm.push;

public interface MyGcmListenerService_GeneratedInjector {
  void injectMyGcmListenerService(MyGcmListenerService myGcmListenerService);
}
