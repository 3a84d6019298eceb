/*
 * Builds LocationSelectionMapViewModel instances for Dagger. get() asks both providers for values
 * on every call and passes them to newInstance, which calls the view model's constructor with the
 * application context and the saved state handle. create() only stores the providers, so nothing
 * is resolved until get() runs. newInstance can also be called directly when both values are
 * already at hand.
 */
package net.ut11.ccmp.blaulicht.features.locationselection;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationSelectionMapViewModel_Factory implements Factory<LocationSelectionMapViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public LocationSelectionMapViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LocationSelectionMapViewModel get() {
    // Each call constructs a new view model, so reuse has to come from whoever holds the result.
    return newInstance(applicationContextProvider.get(), savedStateHandleProvider.get());
  }

  public static LocationSelectionMapViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LocationSelectionMapViewModel_Factory(applicationContextProvider, savedStateHandleProvider);
  }

  public static LocationSelectionMapViewModel newInstance(Context applicationContext,
      SavedStateHandle savedStateHandle) {
    return new LocationSelectionMapViewModel(applicationContext, savedStateHandle);
  }
}
