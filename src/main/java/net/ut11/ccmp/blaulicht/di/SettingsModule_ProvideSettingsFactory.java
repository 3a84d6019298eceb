/*
 * Produces BlaulichtSettings from a Context and a Gson by handing both to the shared
 * SettingsModule object. The factory only stores the two providers. Each get resolves them and
 * calls the module again, so any single-instance behaviour must come from the module or from the
 * scope the caller gives this factory.
 */
package net.ut11.ccmp.blaulicht.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;

public final class SettingsModule_ProvideSettingsFactory implements Factory<BlaulichtSettings> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SettingsModule_ProvideSettingsFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BlaulichtSettings get() {
    // The Gson comes from its provider on every call, so this settings factory depends on whatever
    // supplies Gson, such as the Gson factory in this package.
    return provideSettings(contextProvider.get(), gsonProvider.get());
  }

  public static SettingsModule_ProvideSettingsFactory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new SettingsModule_ProvideSettingsFactory(contextProvider, gsonProvider);
  }

  public static BlaulichtSettings provideSettings(Context context, Gson gson) {
    // Fails fast if the module returns null settings.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideSettings(context, gson));
  }
}
