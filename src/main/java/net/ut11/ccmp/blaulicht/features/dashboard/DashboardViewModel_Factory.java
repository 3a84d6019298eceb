/*
 * Builds DashboardViewModel for Dagger. get() pulls a BlaulichtDatabase from the provider and
 * passes it to newInstance, which calls the constructor directly. create wraps a provider in a new
 * factory, and newInstance lets callers that already hold a database skip the provider.
 */
package net.ut11.ccmp.blaulicht.features.dashboard;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<BlaulichtDatabase> blaulichtDatabaseProvider;

  public DashboardViewModel_Factory(Provider<BlaulichtDatabase> blaulichtDatabaseProvider) {
    this.blaulichtDatabaseProvider = blaulichtDatabaseProvider;
  }

  @Override
  public DashboardViewModel get() {
    return newInstance(blaulichtDatabaseProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider) {
    return new DashboardViewModel_Factory(blaulichtDatabaseProvider);
  }

  public static DashboardViewModel newInstance(BlaulichtDatabase blaulichtDatabase) {
    return new DashboardViewModel(blaulichtDatabase);
  }
}
