/*
 * Creates AlarmDetailViewModel objects for Dagger from three providers: an application context, a
 * SavedStateHandle and an AlarmRepository. get() pulls one value from each provider per call and
 * hands them to newInstance. newInstance is the single place that calls the view model's
 * constructor. The static create method only wraps the given providers in a new factory and does
 * no construction.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.repository.AlarmRepository;

public final class AlarmDetailViewModel_Factory implements Factory<AlarmDetailViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public AlarmDetailViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  @Override
  public AlarmDetailViewModel get() {
    // Nothing is cached here, so every call builds a new view model. Reuse of the dependencies is
    // decided by the providers.
    return newInstance(applicationContextProvider.get(), savedStateHandleProvider.get(), alarmRepositoryProvider.get());
  }

  public static AlarmDetailViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new AlarmDetailViewModel_Factory(applicationContextProvider, savedStateHandleProvider, alarmRepositoryProvider);
  }

  public static AlarmDetailViewModel newInstance(Context applicationContext,
      SavedStateHandle savedStateHandle, AlarmRepository alarmRepository) {
    return new AlarmDetailViewModel(applicationContext, savedStateHandle, alarmRepository);
  }
}
