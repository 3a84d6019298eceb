/*
 * Supplies UserPreferences to Dagger. Each get() asks the provider for a fresh Context and passes
 * it to SettingsModule.INSTANCE.provideUserSettings, so nothing is cached here; the static method
 * lets callers that already hold a Context skip the factory.
 */
package net.ut11.ccmp.blaulicht.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.features.settings.preferences.UserPreferences;

public final class SettingsModule_ProvideUserSettingsFactory implements Factory<UserPreferences> {
  private final Provider<Context> contextProvider;

  public SettingsModule_ProvideUserSettingsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPreferences get() {
    return provideUserSettings(contextProvider.get());
  }

  public static SettingsModule_ProvideUserSettingsFactory create(
      Provider<Context> contextProvider) {
    return new SettingsModule_ProvideUserSettingsFactory(contextProvider);
  }

  public static UserPreferences provideUserSettings(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so null
    // never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideUserSettings(context));
  }
}
