/*
 * Builds ProfilesViewModel instances for Dagger from providers of BlaulichtSettings and
 * BlaulichtDatabase. Each get call resolves both providers, settings first, and passes the results
 * to newInstance, which runs the constructor. create only wraps the given providers in a new
 * factory without resolving them.
 */
package net.ut11.ccmp.blaulicht.features.settings.profiles;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;

public final class ProfilesViewModel_Factory implements Factory<ProfilesViewModel> {
  private final Provider<BlaulichtSettings> blaulichtSettingsProvider;

  private final Provider<BlaulichtDatabase> blaulichtDatabaseProvider;

  public ProfilesViewModel_Factory(Provider<BlaulichtSettings> blaulichtSettingsProvider,
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider) {
    this.blaulichtSettingsProvider = blaulichtSettingsProvider;
    this.blaulichtDatabaseProvider = blaulichtDatabaseProvider;
  }

  @Override
  public ProfilesViewModel get() {
    // Resolution happens here rather than in the constructor, so this class caches neither
    // argument and creating the factory needs no database yet.
    return newInstance(blaulichtSettingsProvider.get(), blaulichtDatabaseProvider.get());
  }

  public static ProfilesViewModel_Factory create(
      Provider<BlaulichtSettings> blaulichtSettingsProvider,
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider) {
    return new ProfilesViewModel_Factory(blaulichtSettingsProvider, blaulichtDatabaseProvider);
  }

  public static ProfilesViewModel newInstance(BlaulichtSettings blaulichtSettings,
      BlaulichtDatabase blaulichtDatabase) {
    return new ProfilesViewModel(blaulichtSettings, blaulichtDatabase);
  }
}
