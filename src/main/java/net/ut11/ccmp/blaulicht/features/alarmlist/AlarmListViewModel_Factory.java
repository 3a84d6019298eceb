/*
 * Builds AlarmListViewModel instances from a saved state handle and an alarm repository, each
 * drawn from its own provider. get() pulls both dependencies at call time and passes them to
 * newInstance, so every get() returns a new view model. create() only wraps the providers, and
 * newInstance lets callers construct directly from values they already hold.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.repository.AlarmRepository;

public final class AlarmListViewModel_Factory implements Factory<AlarmListViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public AlarmListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  @Override
  public AlarmListViewModel get() {
    return newInstance(savedStateHandleProvider.get(), alarmRepositoryProvider.get());
  }

  public static AlarmListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new AlarmListViewModel_Factory(savedStateHandleProvider, alarmRepositoryProvider);
  }

  public static AlarmListViewModel newInstance(SavedStateHandle savedStateHandle,
      AlarmRepository alarmRepository) {
    return new AlarmListViewModel(savedStateHandle, alarmRepository);
  }
}
