/*
 * Dagger factory for AppointmentRepository that holds providers for the database, application
 * context and API methods. create stores the providers, and get reads each one on every call and
 * hands the values to newInstance, which calls the constructor. Nothing is cached here.
 */
package net.ut11.ccmp.blaulicht.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;
import net.ut11.ccmp.blaulicht.network.ApiMethods;

public final class AppointmentRepository_Factory implements Factory<AppointmentRepository> {
  private final Provider<BlaulichtDatabase> blaulichtDatabaseProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ApiMethods> apiMethodsProvider;

  /**
   * Takes the database first and the context second, unlike the alarm factory, because the order
   * follows the repository constructor.
   */
  public AppointmentRepository_Factory(Provider<BlaulichtDatabase> blaulichtDatabaseProvider,
      Provider<Context> applicationContextProvider, Provider<ApiMethods> apiMethodsProvider) {
    this.blaulichtDatabaseProvider = blaulichtDatabaseProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.apiMethodsProvider = apiMethodsProvider;
  }

  @Override
  public AppointmentRepository get() {
    return newInstance(
        blaulichtDatabaseProvider.get(), applicationContextProvider.get(), apiMethodsProvider.get());
  }

  public static AppointmentRepository_Factory create(
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider,
      Provider<Context> applicationContextProvider, Provider<ApiMethods> apiMethodsProvider) {
    return new AppointmentRepository_Factory(
        blaulichtDatabaseProvider, applicationContextProvider, apiMethodsProvider);
  }

  /**
   * Direct construction path that takes ready values instead of providers.
   */
  public static AppointmentRepository newInstance(BlaulichtDatabase blaulichtDatabase,
      Context applicationContext, ApiMethods apiMethods) {
    return new AppointmentRepository(blaulichtDatabase, applicationContext, apiMethods);
  }
}
