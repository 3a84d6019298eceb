/*
 * Dagger factory for FeedRepository that wires providers for API methods, Gson and the database.
 * create stores the providers, and get builds a new repository from fresh provider values on every
 * call.
 */
package net.ut11.ccmp.blaulicht.repository;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;
import net.ut11.ccmp.blaulicht.network.ApiMethods;

public final class FeedRepository_Factory implements Factory<FeedRepository> {
  private final Provider<ApiMethods> apiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<BlaulichtDatabase> dbProvider;

  public FeedRepository_Factory(Provider<ApiMethods> apiProvider, Provider<Gson> gsonProvider,
      Provider<BlaulichtDatabase> dbProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public FeedRepository get() {
    // Passes the values to newInstance in API, Gson, database order, which must match the
    // FeedRepository constructor.
    return newInstance(apiProvider.get(), gsonProvider.get(), dbProvider.get());
  }

  public static FeedRepository_Factory create(Provider<ApiMethods> apiProvider,
      Provider<Gson> gsonProvider, Provider<BlaulichtDatabase> dbProvider) {
    return new FeedRepository_Factory(apiProvider, gsonProvider, dbProvider);
  }

  /**
   * Builds the repository directly from ready values, bypassing the providers.
   */
  public static FeedRepository newInstance(ApiMethods api, Gson gson, BlaulichtDatabase db) {
    return new FeedRepository(api, gson, db);
  }
}
