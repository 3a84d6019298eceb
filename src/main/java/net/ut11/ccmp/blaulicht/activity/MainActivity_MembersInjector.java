/*
 * Sets three dependencies on a MainActivity by assigning its fields directly, each value taken
 * from its own Provider. injectMembers calls get() on each provider once per call and passes the
 * result to the matching static setter. Each static setter can also be called alone to set just
 * that one field. Only the providers are stored, so each injection receives whatever instance its
 * provider returns at that moment.
 */
package net.ut11.ccmp.blaulicht.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;
import net.ut11.ccmp.blaulicht.network.ApiMethods;
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BlaulichtSettings> mSettingsProvider;

  private final Provider<ApiMethods> apiMethodsProvider;

  private final Provider<AvailabilityRepository> availabilityRepositoryProvider;

  public MainActivity_MembersInjector(Provider<BlaulichtSettings> mSettingsProvider,
      Provider<ApiMethods> apiMethodsProvider,
      Provider<AvailabilityRepository> availabilityRepositoryProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.apiMethodsProvider = apiMethodsProvider;
    this.availabilityRepositoryProvider = availabilityRepositoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<BlaulichtSettings> mSettingsProvider, Provider<ApiMethods> apiMethodsProvider,
      Provider<AvailabilityRepository> availabilityRepositoryProvider) {
    return new MainActivity_MembersInjector(mSettingsProvider, apiMethodsProvider, availabilityRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Order is settings, API methods, availability repository; each get() runs right before its
    // assignment, so a provider that throws leaves the later fields unset.
    injectMSettings(instance, mSettingsProvider.get());
    injectApiMethods(instance, apiMethodsProvider.get());
    injectAvailabilityRepository(instance, availabilityRepositoryProvider.get());
  }

  public static void injectMSettings(MainActivity instance, BlaulichtSettings mSettings) {
    // Direct assignment from another class requires these MainActivity fields to be non-private;
    // making them private would stop this class from compiling.
    instance.mSettings = mSettings;
  }

  public static void injectApiMethods(MainActivity instance, ApiMethods apiMethods) {
    instance.apiMethods = apiMethods;
  }

  public static void injectAvailabilityRepository(MainActivity instance,
      AvailabilityRepository availabilityRepository) {
    instance.availabilityRepository = availabilityRepository;
  }
}
