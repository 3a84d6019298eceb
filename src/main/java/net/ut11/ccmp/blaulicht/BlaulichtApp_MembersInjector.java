/*
 * Fills the four injected fields of BlaulichtApp from providers. create and the constructor only
 * store the providers. Each injectMembers call asks every provider for a value and passes it to a
 * static helper that writes one field directly.
 */
package net.ut11.ccmp.blaulicht;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;
import net.ut11.ccmp.blaulicht.network.ApiMethods;

public final class BlaulichtApp_MembersInjector implements MembersInjector<BlaulichtApp> {
  private final Provider<BlaulichtSettings> mSettingsProvider;

  private final Provider<ApiMethods> apiRequestsProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<BlaulichtDatabase> databaseProvider;

  public BlaulichtApp_MembersInjector(Provider<BlaulichtSettings> mSettingsProvider,
      Provider<ApiMethods> apiRequestsProvider, Provider<Gson> gsonProvider,
      Provider<BlaulichtDatabase> databaseProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.apiRequestsProvider = apiRequestsProvider;
    this.gsonProvider = gsonProvider;
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<BlaulichtApp> create(
      Provider<BlaulichtSettings> mSettingsProvider, Provider<ApiMethods> apiRequestsProvider,
      Provider<Gson> gsonProvider, Provider<BlaulichtDatabase> databaseProvider) {
    return new BlaulichtApp_MembersInjector(mSettingsProvider, apiRequestsProvider, gsonProvider, databaseProvider);
  }

  @Override
  public void injectMembers(BlaulichtApp instance) {
    injectMSettings(instance, mSettingsProvider.get());
    injectApiRequests(instance, apiRequestsProvider.get());
    injectGson(instance, gsonProvider.get());
    injectDatabase(instance, databaseProvider.get());
  }

  /**
   * Assigns the field with no null check. These helpers can also be called alone to set one field.
   */
  public static void injectMSettings(BlaulichtApp instance, BlaulichtSettings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectApiRequests(BlaulichtApp instance, ApiMethods apiRequests) {
    instance.apiRequests = apiRequests;
  }

  public static void injectGson(BlaulichtApp instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectDatabase(BlaulichtApp instance, BlaulichtDatabase database) {
    instance.database = database;
  }
}
