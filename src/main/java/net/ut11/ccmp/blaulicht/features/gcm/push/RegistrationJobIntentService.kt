/*
 * Uploads this device's Firebase messaging token to the server from a background job and skips the
 * upload when nothing has changed. Callers build an intent with a newIntent overload, which can
 * carry a token and the server's settings, and pass it to enqueueWork. onHandleWork reads the
 * extras and fetches the current token from Firebase when none was given. verifyAndSendToken then
 * compares it with the stored token. The token is saved to userPreferences only after the server
 * accepts it, so after a failed upload a later run still sees a mismatch and sends again.
 */
package net.ut11.ccmp.blaulicht.features.gcm.push

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.google.firebase.messaging.FirebaseMessaging

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import net.ut11.ccmp.blaulicht.ApiConfig
import net.ut11.ccmp.blaulicht.features.settings.preferences.UserPreferences
import net.ut11.ccmp.blaulicht.models.Settings
import net.ut11.ccmp.blaulicht.network.ApiMethods

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

@AndroidEntryPoint
class RegistrationJobIntentService : JobIntentService() {

    @Inject
    lateinit var apiMethods: ApiMethods

    @Inject
    lateinit var userPreferences: UserPreferences

    override fun onHandleWork(intent: Intent) {
        val settingsToken = intent.getStringExtra(EXTRA_SETTINGS_TOKEN)
        // -1 means the intent carried no settings, which disables the version check.
        val settingsAppVersion = intent.getIntExtra(EXTRA_SETTINGS_APP_VERSION, -1)
        var token = intent.getStringExtra(EXTRA_TOKEN)
        if (token == null) {
            // The token is fetched asynchronously; the listener may run after onHandleWork has
            // returned, and nothing is sent if the fetch fails.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { s -> verifyAndSendToken(s, settingsToken, settingsAppVersion) }
        } else {
            verifyAndSendToken(token, settingsToken, settingsAppVersion)
        }
    }

    private fun verifyAndSendToken(token: String, settingsToken: String? = null, settingsAppVersion: Int = -1) {
        // Skips only when all three hold: the stored token equals this token, the server token is
        // absent or equal, and the server version is absent or equals LATEST. For example, with
        // stored A, token A and server token B, the token is sent.
        if (userPreferences.gcmToken?.let { token == it } == true &&
                (settingsToken == null || token == settingsToken) &&
                (settingsAppVersion < 0 || settingsAppVersion == ApiConfig.LATEST)) {
            // same token, ignore
            Timber.i("service is running but token did not change")
            return
        }
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        // Asynchronous; the outcome arrives in the callbacks, and the body is ignored.
        apiMethods.sendGcmToken(token, ApiConfig.LATEST).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // Non-2xx responses leave the stored token unchanged, so the next run uploads
                // again.
                if (response.isSuccessful) {
                    userPreferences.saveGcmToken(token)
                    Timber.i("FCM token saved")
                } else {
                    Timber.e("FCM token not saved: %d", response.code())
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                Timber.e(t)
            }
        })
    }

    companion object {

        /**
         * Every enqueueWork call for this service uses this fixed id, as JobIntentService
         * requires.
         */
        private const val JOB_ID = 9463

        /**
         * Extra keys shared by newIntent, which writes them, and onHandleWork, which reads them.
         */
        private const val EXTRA_SETTINGS_TOKEN = "settingsFcmTokenExtra"

        private const val EXTRA_SETTINGS_APP_VERSION = "settingsAppVersionExtra"

        private const val EXTRA_TOKEN = "registrationFcmTokenExtra"

        @JvmStatic
        fun enqueueWork(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(context, RegistrationJobIntentService::class.java, JOB_ID, intent)
        }

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return newIntent(context, null, null)
        }

        @JvmStatic
        fun newIntent(context: Context, token: String?): Intent {
            return newIntent(context, token, null)
        }

        @JvmStatic
        fun newIntent(context: Context, settings: Settings?): Intent {
            return newIntent(context, null, settings)
        }

        /**
         * Extras are written only for non-null arguments, so onHandleWork reads missing values as
         * null or -1.
         */
        @JvmStatic
        fun newIntent(context: Context, token: String?, settings: Settings?): Intent {
            return Intent(context, RegistrationJobIntentService::class.java).also {
                if (token != null) {
                    it.putExtra(EXTRA_TOKEN, token)
                }
                if (settings != null) {
                    it.putExtra(EXTRA_SETTINGS_TOKEN, settings.pushToken)
                    it.putExtra(EXTRA_SETTINGS_APP_VERSION, settings.appVersion)
                }
            }
        }
    }
}
