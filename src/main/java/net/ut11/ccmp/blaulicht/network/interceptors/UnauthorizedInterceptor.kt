package net.ut11.ccmp.blaulicht.network.interceptors

import android.content.Context
import java.net.HttpURLConnection
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.utils.ui.IntentUtils
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * When the server answers 401 to a logged-in user, the stored token is no longer accepted: the
 * user is logged out (local data kept) and the login opens. While no valid user is stored (during
 * login) the caller handles the response itself.
 */
class UnauthorizedInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED && AppUser.snapshot.isValid) {
            Timber.w("intercept: 401 for %s, logging out", chain.request().url.encodedPath)
            IntentUtils.logOut(context)
        }

        return response
    }
}
