/*
 * Builds an OkHttpClient from a Context and an HttpLoggingInterceptor by passing both to the
 * shared ApiModule object. The two providers are captured at construction. Each get call resolves
 * them and asks the module again, because the factory keeps no client of its own. Whether repeated
 * calls yield the same client depends on the module and on how the caller scopes this factory.
 */
package net.ut11.ccmp.blaulicht.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> ctxProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public ApiModule_ProvidesOkHttpClientFactory(Provider<Context> ctxProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.ctxProvider = ctxProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are resolved in argument order, context first, each time get runs.
    return providesOkHttpClient(ctxProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static ApiModule_ProvidesOkHttpClientFactory create(Provider<Context> ctxProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new ApiModule_ProvidesOkHttpClientFactory(ctxProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient providesOkHttpClient(Context ctx,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    // A null client from the module makes checkNotNullFromProvides throw instead of handing null
    // to the code that injects it.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.providesOkHttpClient(ctx, httpLoggingInterceptor));
  }
}
