/*
 * Dagger factory that builds AlarmRepository from five providers: context, database, API methods,
 * Gson and the family SMS sender. The container calls create once to wire the providers, then
 * calls get whenever it needs an instance. get pulls a fresh value from each provider and passes
 * them to newInstance, which calls the repository constructor. The factory stores no repository,
 * so any sharing comes from how the providers or the component scope them.
 */
package net.ut11.ccmp.blaulicht.repository;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;
import net.ut11.ccmp.blaulicht.features.sms.SendFamilySms;
import net.ut11.ccmp.blaulicht.network.ApiMethods;

public final class AlarmRepository_Factory implements Factory<AlarmRepository> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<BlaulichtDatabase> blaulichtDatabaseProvider;

  private final Provider<ApiMethods> apiMethodsProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SendFamilySms> familySmsServiceProvider;

  public AlarmRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider,
      Provider<ApiMethods> apiMethodsProvider, Provider<Gson> gsonProvider,
      Provider<SendFamilySms> familySmsServiceProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.blaulichtDatabaseProvider = blaulichtDatabaseProvider;
    this.apiMethodsProvider = apiMethodsProvider;
    this.gsonProvider = gsonProvider;
    this.familySmsServiceProvider = familySmsServiceProvider;
  }

  @Override
  public AlarmRepository get() {
    // Each call asks every provider again and builds a new repository; the argument order follows
    // the constructor's parameters.
    return newInstance(
        applicationContextProvider.get(),
        blaulichtDatabaseProvider.get(),
        apiMethodsProvider.get(),
        gsonProvider.get(),
        familySmsServiceProvider.get());
  }

  public static AlarmRepository_Factory create(Provider<Context> applicationContextProvider,
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider,
      Provider<ApiMethods> apiMethodsProvider, Provider<Gson> gsonProvider,
      Provider<SendFamilySms> familySmsServiceProvider) {
    return new AlarmRepository_Factory(
        applicationContextProvider,
        blaulichtDatabaseProvider,
        apiMethodsProvider,
        gsonProvider,
        familySmsServiceProvider);
  }

  /**
   * Lets code build the repository directly from ready values, bypassing the providers.
   */
  public static AlarmRepository newInstance(Context applicationContext,
      BlaulichtDatabase blaulichtDatabase, ApiMethods apiMethods, Gson gson,
      SendFamilySms familySmsService) {
    return new AlarmRepository(
        applicationContext, blaulichtDatabase, apiMethods, gson, familySmsService);
  }
}
