/*
 * Builds DashboardViewModel instances for Dagger. The constructor keeps three providers. Each
 * get() asks every provider for a value and passes the results, in parameter order, to the view
 * model's constructor. The static create method wraps providers into a factory. newInstance skips
 * providers and builds straight from ready values, so both paths end in the same constructor call.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.repository.AlarmRepository;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public DashboardViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  @Override
  public DashboardViewModel get() {
    // The providers are asked again on every call, so whether the context, handle or repository is
    // shared between view models is decided by each provider and not by this factory.
    return newInstance(applicationContextProvider.get(), savedStateHandleProvider.get(), alarmRepositoryProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new DashboardViewModel_Factory(applicationContextProvider, savedStateHandleProvider, alarmRepositoryProvider);
  }

  public static DashboardViewModel newInstance(Context applicationContext,
      SavedStateHandle savedStateHandle, AlarmRepository alarmRepository) {
    return new DashboardViewModel(applicationContext, savedStateHandle, alarmRepository);
  }
}
