package net.ut11.ccmp.blaulicht.features.appointments;

/**
 * Entry point through which the component injects members into the calendar fragment.
 */
public interface CalendarFragment_GeneratedInjector {
  /**
   * Injects the members for {@link net.ut11.ccmp.blaulicht.features.appointments.CalendarFragment}.
   */
  void injectCalendarFragment(CalendarFragment object);
}
