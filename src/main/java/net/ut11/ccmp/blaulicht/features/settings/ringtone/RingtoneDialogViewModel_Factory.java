/*
 * Builds RingtoneDialogViewModel instances for Dagger from a SavedStateHandle provider and a
 * Context provider. Each get call resolves both providers, saved state first, and forwards them to
 * newInstance, which runs the constructor. create only wraps the providers in a new factory.
 */
package net.ut11.ccmp.blaulicht.features.settings.ringtone;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RingtoneDialogViewModel_Factory implements Factory<RingtoneDialogViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> contextProvider;

  public RingtoneDialogViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RingtoneDialogViewModel get() {
    // Providers are queried on every call instead of being resolved once when the factory is
    // built, so this class itself keeps no resolved argument shared between instances.
    return newInstance(savedStateHandleProvider.get(), contextProvider.get());
  }

  public static RingtoneDialogViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider) {
    return new RingtoneDialogViewModel_Factory(savedStateHandleProvider, contextProvider);
  }

  public static RingtoneDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      Context context) {
    return new RingtoneDialogViewModel(savedStateHandle, context);
  }
}
