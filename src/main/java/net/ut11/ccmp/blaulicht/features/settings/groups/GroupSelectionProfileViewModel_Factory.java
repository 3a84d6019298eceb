/*
 * Creates GroupSelectionProfileViewModel instances for Dagger from a SavedStateHandle, a
 * BlaulichtDatabase and BlaulichtSettings, each held behind a provider. Construction only stores
 * the three providers. Each get call draws one value from each provider and passes them to
 * newInstance, so every call yields a new view model. The create method wraps the given providers
 * in a new factory.
 */
package net.ut11.ccmp.blaulicht.features.settings.groups;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;

public final class GroupSelectionProfileViewModel_Factory implements Factory<GroupSelectionProfileViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BlaulichtDatabase> blaulichtDatabaseProvider;

  private final Provider<BlaulichtSettings> blaulichtSettingsProvider;

  public GroupSelectionProfileViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider,
      Provider<BlaulichtSettings> blaulichtSettingsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.blaulichtDatabaseProvider = blaulichtDatabaseProvider;
    this.blaulichtSettingsProvider = blaulichtSettingsProvider;
  }

  @Override
  public GroupSelectionProfileViewModel get() {
    // The order here is handle, database, settings, which differs from the custom-profile factory
    // and must match this view model's constructor.
    return newInstance(savedStateHandleProvider.get(), blaulichtDatabaseProvider.get(), blaulichtSettingsProvider.get());
  }

  public static GroupSelectionProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider,
      Provider<BlaulichtSettings> blaulichtSettingsProvider) {
    return new GroupSelectionProfileViewModel_Factory(savedStateHandleProvider, blaulichtDatabaseProvider, blaulichtSettingsProvider);
  }

  /**
   * Usable directly when the three dependencies are already resolved.
   */
  public static GroupSelectionProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      BlaulichtDatabase blaulichtDatabase, BlaulichtSettings blaulichtSettings) {
    return new GroupSelectionProfileViewModel(savedStateHandle, blaulichtDatabase, blaulichtSettings);
  }
}
