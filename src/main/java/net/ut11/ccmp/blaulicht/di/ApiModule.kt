/*
 * Builds the app's singleton networking stack for Hilt: a logging interceptor, the shared Gson, an
 * OkHttp client, a Retrofit instance and the ApiMethods service. Hilt resolves the client and Gson
 * first, passes both to provideRetrofit, then hands that Retrofit to provideApiService. Every
 * provider is @Singleton, so all callers share one client and one service.
 */
package net.ut11.ccmp.blaulicht.di

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import net.ut11.ccmp.blaulicht.BuildConfig
import net.ut11.ccmp.blaulicht.network.ApiMethods
import net.ut11.ccmp.blaulicht.network.interceptors.AppVersionInterceptor
import net.ut11.ccmp.blaulicht.network.interceptors.AuthorizationInterceptor
import net.ut11.ccmp.blaulicht.network.interceptors.UnauthorizedInterceptor
import net.ut11.ccmp.blaulicht.utils.GsonInitializer
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@InstallIn(SingletonComponent::class)
@Module
object ApiModule {
    @Provides
    @Singleton
    fun providesHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    @Provides
    @Singleton
    fun providesGson(): Gson {
        return GsonInitializer.getGson()
    }

    @Provides
    @Singleton
    fun providesOkHttpClient(
        @ApplicationContext ctx: Context,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // A response may take up to 90 seconds to read, while opening a connection gives up after
        // 30.
        builder.readTimeout(90, TimeUnit.SECONDS)
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)
        // OkHttp runs application interceptors in the order added on the request and in reverse on
        // the response, so reordering these changes which one sees the other's changes.
        builder.addInterceptor(AuthorizationInterceptor())
        builder.addInterceptor(UnauthorizedInterceptor(ctx))
        builder.addInterceptor(AppVersionInterceptor(BuildConfig.VERSION_CODE))

        return builder.build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        // The base URL can be overridden with the system property blaulicht.baseUrl; Retrofit
        // requires a base URL that ends in a slash.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("blaulicht.baseUrl", "https://api.dispatch.example/service/"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiMethods {
        return retrofit.create(ApiMethods::class.java)
    }
}
