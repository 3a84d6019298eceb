/*
 * Builds LoginViewModel instances for Dagger. The constructor stores one provider per dependency.
 * Each get() asks the providers for a context, a saved state handle and the API methods, in that
 * order, and passes them to newInstance, which calls the view model's constructor. Every call to
 * get() therefore creates a new view model.
 */
package net.ut11.ccmp.blaulicht.features.login;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.network.ApiMethods;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ApiMethods> apiMethodsProvider;

  public LoginViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ApiMethods> apiMethodsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.apiMethodsProvider = apiMethodsProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(applicationContextProvider.get(), savedStateHandleProvider.get(), apiMethodsProvider.get());
  }

  /**
   * Static creation path that gives the same result as calling the constructor with these three
   * providers.
   */
  public static LoginViewModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ApiMethods> apiMethodsProvider) {
    return new LoginViewModel_Factory(applicationContextProvider, savedStateHandleProvider, apiMethodsProvider);
  }

  /**
   * Lets a caller that already holds the three values build the view model without going through
   * providers.
   */
  public static LoginViewModel newInstance(Context applicationContext,
      SavedStateHandle savedStateHandle, ApiMethods apiMethods) {
    return new LoginViewModel(applicationContext, savedStateHandle, apiMethods);
  }
}
