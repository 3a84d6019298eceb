/*
 * Dagger factory that assembles MainActivityViewModel from seven dependencies: a saved-state
 * handle, the app settings, the availability, alarm, appointment and settings repositories, and a
 * Context. The constructor only stores the providers, and nothing is resolved until get is called.
 * get pulls one value from every provider and passes them to newInstance in constructor order.
 * create is a static alternative to the constructor, and newInstance builds the view model from
 * values that are already resolved.
 */
package net.ut11.ccmp.blaulicht.main;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;
import net.ut11.ccmp.blaulicht.repository.AlarmRepository;
import net.ut11.ccmp.blaulicht.repository.AppointmentRepository;
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository;
import net.ut11.ccmp.blaulicht.repository.SettingsRepository;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  /**
   * Supplies the SavedStateHandle that holds this view model's saved state.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BlaulichtSettings> settingsProvider;

  private final Provider<AvailabilityRepository> availabilityRepositoryProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<AppointmentRepository> appointmentRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the providers without calling them. The parameter order here must match the order used
   * by create and newInstance.
   */
  public MainActivityViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BlaulichtSettings> settingsProvider,
      Provider<AvailabilityRepository> availabilityRepositoryProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.settingsProvider = settingsProvider;
    this.availabilityRepositoryProvider = availabilityRepositoryProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.appointmentRepositoryProvider = appointmentRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Calls every provider on each invocation, so each view model gets whatever the providers
    // return at that moment. The order of the arguments must follow MainActivityViewModel's
    // constructor parameters.
    return newInstance(savedStateHandleProvider.get(), settingsProvider.get(), availabilityRepositoryProvider.get(), alarmRepositoryProvider.get(), appointmentRepositoryProvider.get(), settingsRepositoryProvider.get(), contextProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BlaulichtSettings> settingsProvider,
      Provider<AvailabilityRepository> availabilityRepositoryProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<Context> contextProvider) {
    return new MainActivityViewModel_Factory(savedStateHandleProvider, settingsProvider, availabilityRepositoryProvider, alarmRepositoryProvider, appointmentRepositoryProvider, settingsRepositoryProvider, contextProvider);
  }

  /**
   * Lets code that already holds all seven values build the view model without any providers.
   */
  public static MainActivityViewModel newInstance(SavedStateHandle savedStateHandle,
      BlaulichtSettings settings, AvailabilityRepository availabilityRepository,
      AlarmRepository alarmRepository, AppointmentRepository appointmentRepository,
      SettingsRepository settingsRepository, Context context) {
    return new MainActivityViewModel(savedStateHandle, settings, availabilityRepository, alarmRepository, appointmentRepository, settingsRepository, context);
  }
}
