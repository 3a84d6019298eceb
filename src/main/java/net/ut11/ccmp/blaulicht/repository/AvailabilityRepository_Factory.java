/*
 * Dagger factory for AvailabilityRepository with two providers, API methods and database. get
 * reads both on every call and builds a new repository through newInstance, keeping no instance
 * itself.
 */
package net.ut11.ccmp.blaulicht.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;
import net.ut11.ccmp.blaulicht.network.ApiMethods;

public final class AvailabilityRepository_Factory implements Factory<AvailabilityRepository> {
  private final Provider<ApiMethods> apiMethodsProvider;

  private final Provider<BlaulichtDatabase> blaulichtDatabaseProvider;

  public AvailabilityRepository_Factory(Provider<ApiMethods> apiMethodsProvider,
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider) {
    this.apiMethodsProvider = apiMethodsProvider;
    this.blaulichtDatabaseProvider = blaulichtDatabaseProvider;
  }

  @Override
  public AvailabilityRepository get() {
    // Passes API methods first and the database second, matching the repository constructor's
    // parameter order.
    return newInstance(apiMethodsProvider.get(), blaulichtDatabaseProvider.get());
  }

  public static AvailabilityRepository_Factory create(Provider<ApiMethods> apiMethodsProvider,
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider) {
    return new AvailabilityRepository_Factory(apiMethodsProvider, blaulichtDatabaseProvider);
  }

  /**
   * Builds the repository from ready values without going through the providers.
   */
  public static AvailabilityRepository newInstance(ApiMethods apiMethods,
      BlaulichtDatabase blaulichtDatabase) {
    return new AvailabilityRepository(apiMethods, blaulichtDatabase);
  }
}
