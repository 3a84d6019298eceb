/*
 * Creates CustomNotificationProfileSettingsViewModel instances for Dagger from four dependencies
 * supplied through providers: a Context, a SavedStateHandle, BlaulichtSettings and
 * BlaulichtDatabase. The constructor only stores the providers, and nothing is resolved until get
 * is called. Each get call asks every provider for a value and passes the four results to
 * newInstance, which calls the view model's constructor directly. The static create method wraps
 * the given providers in a new factory. newInstance can also be used on its own when the
 * dependencies are already in hand.
 */
package net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;

public final class CustomNotificationProfileSettingsViewModel_Factory implements Factory<CustomNotificationProfileSettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BlaulichtSettings> blaulichtSettingsProvider;

  private final Provider<BlaulichtDatabase> blaulichtDatabaseProvider;

  public CustomNotificationProfileSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BlaulichtSettings> blaulichtSettingsProvider,
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.blaulichtSettingsProvider = blaulichtSettingsProvider;
    this.blaulichtDatabaseProvider = blaulichtDatabaseProvider;
  }

  @Override
  public CustomNotificationProfileSettingsViewModel get() {
    // Providers are read in constructor parameter order, and a fresh view model is built on every
    // call.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), blaulichtSettingsProvider.get(), blaulichtDatabaseProvider.get());
  }

  public static CustomNotificationProfileSettingsViewModel_Factory create(
      Provider<Context> contextProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BlaulichtSettings> blaulichtSettingsProvider,
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider) {
    return new CustomNotificationProfileSettingsViewModel_Factory(contextProvider, savedStateHandleProvider, blaulichtSettingsProvider, blaulichtDatabaseProvider);
  }

  public static CustomNotificationProfileSettingsViewModel newInstance(Context context,
      SavedStateHandle savedStateHandle, BlaulichtSettings blaulichtSettings,
      BlaulichtDatabase blaulichtDatabase) {
    // Arguments are passed straight through in the same order, with no checks of their own.
    return new CustomNotificationProfileSettingsViewModel(context, savedStateHandle, blaulichtSettings, blaulichtDatabase);
  }
}
