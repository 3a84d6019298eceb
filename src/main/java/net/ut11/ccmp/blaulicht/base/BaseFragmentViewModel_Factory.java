/*
 * Dagger factory for BaseFragmentViewModel. get takes a SavedStateHandle from the provider on each
 * call and passes it to newInstance, which can also be called directly.
 */
package net.ut11.ccmp.blaulicht.base;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class BaseFragmentViewModel_Factory implements Factory<BaseFragmentViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public BaseFragmentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BaseFragmentViewModel get() {
    // Nothing is cached: each call builds a new view model with a handle taken from the provider
    // at that moment.
    return newInstance(savedStateHandleProvider.get());
  }

  public static BaseFragmentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BaseFragmentViewModel_Factory(savedStateHandleProvider);
  }

  public static BaseFragmentViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new BaseFragmentViewModel(savedStateHandle);
  }
}
