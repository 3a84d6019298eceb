/*
 * Supplies a NewAlarmWebViewActivity with its ApiMethods. The provider is kept from construction.
 * Each injectMembers call takes a fresh value from it and assigns it through injectApiMethods.
 */
package net.ut11.ccmp.blaulicht.features.newalarm;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.network.ApiMethods;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewAlarmWebViewActivity_MembersInjector implements MembersInjector<NewAlarmWebViewActivity> {
  private final Provider<ApiMethods> apiMethodsProvider;

  public NewAlarmWebViewActivity_MembersInjector(Provider<ApiMethods> apiMethodsProvider) {
    this.apiMethodsProvider = apiMethodsProvider;
  }

  public static MembersInjector<NewAlarmWebViewActivity> create(
      Provider<ApiMethods> apiMethodsProvider) {
    return new NewAlarmWebViewActivity_MembersInjector(apiMethodsProvider);
  }

  @Override
  public void injectMembers(NewAlarmWebViewActivity instance) {
    injectApiMethods(instance, apiMethodsProvider.get());
  }

  // Assigns the field directly, so apiMethods on the activity must stay visible within this
  // package.
  public static void injectApiMethods(NewAlarmWebViewActivity instance, ApiMethods apiMethods) {
    instance.apiMethods = apiMethods;
  }
}
