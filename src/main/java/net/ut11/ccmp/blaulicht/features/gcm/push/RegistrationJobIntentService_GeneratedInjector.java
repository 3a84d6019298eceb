/*
 * Declares the single hook through which RegistrationJobIntentService receives its injected
 * fields.
 */
package net.ut11.ccmp.blaulicht.features.gcm.push;

public interface RegistrationJobIntentService_GeneratedInjector {
  void injectRegistrationJobIntentService(RegistrationJobIntentService registrationJobIntentService);
}
