/*
 * Builds CalendarViewModel instances from an application context, a saved state handle, an
 * appointment repository and the settings, each taken from its own provider. get() asks all four
 * providers at call time and hands the values to newInstance, so each call yields a fresh view
 * model. create() only stores the providers, and newInstance constructs directly from values
 * already at hand.
 */
package net.ut11.ccmp.blaulicht.features.appointments;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;
import net.ut11.ccmp.blaulicht.repository.AppointmentRepository;

public final class CalendarViewModel_Factory implements Factory<CalendarViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AppointmentRepository> appointmentRepositoryProvider;

  private final Provider<BlaulichtSettings> blaulichtSettingsProvider;

  public CalendarViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<BlaulichtSettings> blaulichtSettingsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appointmentRepositoryProvider = appointmentRepositoryProvider;
    this.blaulichtSettingsProvider = blaulichtSettingsProvider;
  }

  @Override
  public CalendarViewModel get() {
    // Provider values are read in constructor parameter order: context, saved state, repository,
    // settings. Each provider's own scope decides whether those objects are shared between view
    // models.
    return newInstance(applicationContextProvider.get(), savedStateHandleProvider.get(), appointmentRepositoryProvider.get(), blaulichtSettingsProvider.get());
  }

  public static CalendarViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<BlaulichtSettings> blaulichtSettingsProvider) {
    return new CalendarViewModel_Factory(applicationContextProvider, savedStateHandleProvider, appointmentRepositoryProvider, blaulichtSettingsProvider);
  }

  /**
   * Does not use the providers, so it can be called without any factory instance.
   */
  public static CalendarViewModel newInstance(Context applicationContext,
      SavedStateHandle savedStateHandle, AppointmentRepository appointmentRepository,
      BlaulichtSettings blaulichtSettings) {
    return new CalendarViewModel(applicationContext, savedStateHandle, appointmentRepository, blaulichtSettings);
  }
}
