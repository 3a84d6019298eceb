/*
 * Builds SilentTimeViewModel instances for Dagger from providers of a SavedStateHandle, a Context
 * and a Gson. Each get call resolves the three providers in that order and hands the values to
 * newInstance, which runs the constructor. create only wraps the providers in a new factory.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SilentTimeViewModel_Factory implements Factory<SilentTimeViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SilentTimeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SilentTimeViewModel get() {
    // Nothing is resolved in the constructor, so building the factory does not need the handle,
    // context or Gson to be available yet.
    return newInstance(savedStateHandleProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static SilentTimeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new SilentTimeViewModel_Factory(savedStateHandleProvider, contextProvider, gsonProvider);
  }

  public static SilentTimeViewModel newInstance(SavedStateHandle savedStateHandle, Context context,
      Gson gson) {
    return new SilentTimeViewModel(savedStateHandle, context, gson);
  }
}
