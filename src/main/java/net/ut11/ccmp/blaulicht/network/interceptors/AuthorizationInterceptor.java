/*
 * OkHttp interceptor that adds HTTP basic authentication to requests whose URL contains "/secure",
 * using the phone number and token from the current AppUser snapshot. Every other request passes
 * through unchanged.
 */
package net.ut11.ccmp.blaulicht.network.interceptors;

import android.text.TextUtils;

import java.io.IOException;

import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

import timber.log.Timber;

public class AuthorizationInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();

        AppUser user = AppUser.getSnapshot();

        String credential;
        // The ternary gives a non-empty string only when the URL matches and both phone number and
        // token are non-empty. Otherwise it gives null, which TextUtils.isEmpty counts as empty.
        if (!TextUtils.isEmpty(url.toString()
                .contains("/secure")
                && !user.getMsisdn().isEmpty()
                && !user.getToken().isEmpty()
                ? user.getMsisdn() + ":" + user.getToken() : null)) {
            // The username is the phone number after a fixed prefix and a pipe, and the password
            // is the token; number "123" gives a username ending in "|123".
            credential = Credentials.basic("BLAULICHT|" + user.getMsisdn(), user.getToken());

            Timber.d("intercept: basic auth added");

            // Rebuilds the request with its original method and body, adding only the header.
            return chain.proceed(chain.request().newBuilder()
                    .header("Authorization", credential)
                    .method(chain.request().method(), chain.request().body())
                    .build());

        } else {

            return chain.proceed(chain.request());
        }
    }
}
