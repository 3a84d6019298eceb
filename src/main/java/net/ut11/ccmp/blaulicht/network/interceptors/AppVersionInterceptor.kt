package net.ut11.ccmp.blaulicht.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server which app version sends each request, in the header appVersion (the same name
 * the app uses for the version in the register body and the gcm2 query).
 */
class AppVersionInterceptor(private val versionCode: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .header("appVersion", versionCode.toString())
                .build()
        )
    }
}
