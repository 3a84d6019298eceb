/*
 * Builds MainSettingsViewModel objects for Dagger from a Context and a BlaulichtDatabase, each
 * held behind a provider. The constructor only stores the two providers, and nothing is resolved
 * at that point. Each get call then pulls one value from each provider and hands both to
 * newInstance. Dependencies are therefore resolved per request rather than when the factory is
 * made.
 */
package net.ut11.ccmp.blaulicht.features.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;

public final class MainSettingsViewModel_Factory implements Factory<MainSettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BlaulichtDatabase> blaulichtDatabaseProvider;

  public MainSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider) {
    this.contextProvider = contextProvider;
    this.blaulichtDatabaseProvider = blaulichtDatabaseProvider;
  }

  @Override
  public MainSettingsViewModel get() {
    // Context is fetched before the database, matching the view model constructor's parameter
    // order; every call builds a new view model.
    return newInstance(contextProvider.get(), blaulichtDatabaseProvider.get());
  }

  public static MainSettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider) {
    return new MainSettingsViewModel_Factory(contextProvider, blaulichtDatabaseProvider);
  }

  public static MainSettingsViewModel newInstance(Context context,
      BlaulichtDatabase blaulichtDatabase) {
    return new MainSettingsViewModel(context, blaulichtDatabase);
  }
}
