/*
 * Declares the single method through which the Dagger graph fills the injected members of
 * AppointmentDetailBottomDialogFragment.
 */
package net.ut11.ccmp.blaulicht.features.appointments;

public interface AppointmentDetailBottomDialogFragment_GeneratedInjector {
  /**
   * Injects the members for {@link net.ut11.ccmp.blaulicht.features.appointments.AppointmentDetailBottomDialogFragment}.
   */
  void injectAppointmentDetailBottomDialogFragment(AppointmentDetailBottomDialogFragment object);
}
