package net.ut11.ccmp.blaulicht.features.registration.registrationinfo;

/**
 * Hilt's component for the activity implements this to perform member injection.
 */
public interface RegistrationActivity_GeneratedInjector {
  /** Injects any members into {@link RegistrationActivity}. */
  void injectRegistrationActivity(RegistrationActivity activity);
}
