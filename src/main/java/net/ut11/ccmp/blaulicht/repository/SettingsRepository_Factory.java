/*
 * Dagger factory for SettingsRepository with providers for API methods, BlaulichtSettings and
 * application context. create keeps the providers, and get reads all three anew on each call and
 * passes them to newInstance. The factory therefore never reuses a repository on its own.
 */
package net.ut11.ccmp.blaulicht.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;
import net.ut11.ccmp.blaulicht.network.ApiMethods;

public final class SettingsRepository_Factory implements Factory<SettingsRepository> {
  private final Provider<ApiMethods> apiMethodsProvider;

  private final Provider<BlaulichtSettings> settingsProvider;

  private final Provider<Context> applicationContextProvider;

  public SettingsRepository_Factory(Provider<ApiMethods> apiMethodsProvider,
      Provider<BlaulichtSettings> settingsProvider, Provider<Context> applicationContextProvider) {
    this.apiMethodsProvider = apiMethodsProvider;
    this.settingsProvider = settingsProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SettingsRepository get() {
    // Passes API methods, settings and context in that order, matching the SettingsRepository
    // constructor; since the three types differ, a swapped order would not compile.
    return newInstance(
        apiMethodsProvider.get(), settingsProvider.get(), applicationContextProvider.get());
  }

  public static SettingsRepository_Factory create(Provider<ApiMethods> apiMethodsProvider,
      Provider<BlaulichtSettings> settingsProvider, Provider<Context> applicationContextProvider) {
    return new SettingsRepository_Factory(apiMethodsProvider, settingsProvider, applicationContextProvider);
  }

  /**
   * Direct construction from ready values, without providers.
   */
  public static SettingsRepository newInstance(ApiMethods apiMethods, BlaulichtSettings settings,
      Context applicationContext) {
    return new SettingsRepository(apiMethods, settings, applicationContext);
  }
}
