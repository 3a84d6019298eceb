/*
 * Builds AvailabilityDetailsViewModel instances for Dagger from three held Providers. Each get()
 * call pulls one value from each provider and passes them to the constructor through newInstance.
 * The static create only wraps the providers without resolving any of them, so the saved state,
 * repository and settings are first requested when get() runs rather than when the factory is
 * built.
 */
package net.ut11.ccmp.blaulicht.features.availability;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository;

public final class AvailabilityDetailsViewModel_Factory implements Factory<AvailabilityDetailsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AvailabilityRepository> availabilityRepositoryProvider;

  private final Provider<BlaulichtSettings> blaulichtSettingsProvider;

  public AvailabilityDetailsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AvailabilityRepository> availabilityRepositoryProvider,
      Provider<BlaulichtSettings> blaulichtSettingsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.availabilityRepositoryProvider = availabilityRepositoryProvider;
    this.blaulichtSettingsProvider = blaulichtSettingsProvider;
  }

  @Override
  public AvailabilityDetailsViewModel get() {
    // The providers are read in constructor order (saved state, repository, settings). Whether
    // each call yields a new or a shared object is up to the Provider, not this method.
    return newInstance(savedStateHandleProvider.get(), availabilityRepositoryProvider.get(), blaulichtSettingsProvider.get());
  }

  /**
   * Stores the three providers unchanged; no dependency is requested at this point.
   */
  public static AvailabilityDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AvailabilityRepository> availabilityRepositoryProvider,
      Provider<BlaulichtSettings> blaulichtSettingsProvider) {
    return new AvailabilityDetailsViewModel_Factory(savedStateHandleProvider, availabilityRepositoryProvider, blaulichtSettingsProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold all three dependencies.
   */
  public static AvailabilityDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      AvailabilityRepository availabilityRepository, BlaulichtSettings blaulichtSettings) {
    return new AvailabilityDetailsViewModel(savedStateHandle, availabilityRepository, blaulichtSettings);
  }
}
