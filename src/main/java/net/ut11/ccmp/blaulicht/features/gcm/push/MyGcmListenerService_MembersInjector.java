/*
 * Sets the push listener service's injected fields. injectMembers asks the provider for an
 * ApiMethods on each call and assigns it to the service's package-visible apiMethods field. The
 * static injectApiMethods does the same assignment with an ApiMethods already in hand. create only
 * wraps the provider, so nothing is resolved until injection runs.
 */
package net.ut11.ccmp.blaulicht.features.gcm.push;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.network.ApiMethods;

public final class MyGcmListenerService_MembersInjector implements MembersInjector<MyGcmListenerService> {
  private final Provider<ApiMethods> apiMethodsProvider;

  public MyGcmListenerService_MembersInjector(Provider<ApiMethods> apiMethodsProvider) {
    this.apiMethodsProvider = apiMethodsProvider;
  }

  public static MembersInjector<MyGcmListenerService> create(Provider<ApiMethods> apiMethodsProvider) {
    return new MyGcmListenerService_MembersInjector(apiMethodsProvider);
  }

  @Override
  public void injectMembers(MyGcmListenerService instance) {
    // The provider's get() is called once per injection, so whether instances are shared depends
    // on the provider's scope.
    injectApiMethods(instance, apiMethodsProvider.get());
  }

  public static void injectApiMethods(MyGcmListenerService instance, ApiMethods apiMethods) {
    instance.apiMethods = apiMethods;
  }
}
