/*
 * Fills the apiMethods and userPreferences fields of a RegistrationJobIntentService from two
 * Dagger providers. The constructor, or create, keeps the providers. injectMembers then takes one
 * value from each and hands it to the matching static setter, which writes the field directly.
 */
package net.ut11.ccmp.blaulicht.features.gcm.push;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.features.settings.preferences.UserPreferences;
import net.ut11.ccmp.blaulicht.network.ApiMethods;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RegistrationJobIntentService_MembersInjector implements MembersInjector<RegistrationJobIntentService> {
  private final Provider<ApiMethods> apiMethodsProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public RegistrationJobIntentService_MembersInjector(Provider<ApiMethods> apiMethodsProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.apiMethodsProvider = apiMethodsProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<RegistrationJobIntentService> create(
      Provider<ApiMethods> apiMethodsProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new RegistrationJobIntentService_MembersInjector(apiMethodsProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(RegistrationJobIntentService instance) {
    // Each call asks the providers again, so whether services share instances depends on how the
    // providers were bound.
    injectApiMethods(instance, apiMethodsProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  // Writes the field directly, so the service's field must stay non-private and in this package.
  public static void injectApiMethods(RegistrationJobIntentService instance, ApiMethods apiMethods) {
    instance.apiMethods = apiMethods;
  }

  public static void injectUserPreferences(RegistrationJobIntentService instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
