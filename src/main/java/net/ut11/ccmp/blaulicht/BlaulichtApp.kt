/*
 * Application class built through Hilt, exposing its single running instance via the companion
 * get(). onCreate stores that instance first, then sets up emoji rendering and the UI mode and
 * enables Crashlytics and Analytics collection. It then logs the app signatures and enqueues or
 * registers the background workers. The injected fields are deprecated accessors for shared
 * services. alarmToSave and participationTypeToSave are plain in-memory holders that any caller
 * can set and read.
 */
package net.ut11.ccmp.blaulicht

import android.content.ComponentName
import android.content.Context

import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

import kotlin.ReplaceWith
import kotlin.jvm.JvmStatic

import net.ut11.ccmp.blaulicht.analytics.AnalyticsUploadSettingsWorker
import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase
import net.ut11.ccmp.blaulicht.fcmtoken.FCMTokenRefreshWorker
import net.ut11.ccmp.blaulicht.features.alarmnotification.listener.BlaulichtNotificationListenerService
import net.ut11.ccmp.blaulicht.features.disabledoze.PermissionWorker
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings
import net.ut11.ccmp.blaulicht.features.settings.uimode.UiModeHandler
import net.ut11.ccmp.blaulicht.features.updates.RemindToUpdateWorker
import net.ut11.ccmp.blaulicht.features.widget.NotificationModeChangedReceiver
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.requests.ParticipationRequest
import net.ut11.ccmp.blaulicht.network.ApiMethods
import net.ut11.ccmp.blaulicht.notificationlistener.NotificationListenerSupervisorWorker

import timber.log.Timber

@HiltAndroidApp
class BlaulichtApp : Hilt_BlaulichtApp() {

    @Deprecated("Please use Hilt", ReplaceWith("Hilt"))
    @Inject
    lateinit var mSettings: BlaulichtSettings

    /**
     * Plain alias for mSettings; reading it before injection throws, as with any unset lateinit.
     */
    @Deprecated("Please use Hilt", ReplaceWith("Hilt"))
    val settings
        get() = mSettings

    @Deprecated("Please use Hilt", ReplaceWith("Hilt"))
    @Inject
    lateinit var apiRequests: ApiMethods

    @Deprecated("Please use Hilt", ReplaceWith("Hilt"))
    @Inject
    lateinit var gson: Gson

    @Deprecated("Please use Hilt", ReplaceWith("Hilt"))
    @Inject
    lateinit var database: BlaulichtDatabase

    /**
     * Kept only in memory, so the value is lost when the process ends.
     */
    var alarmToSave: Alarm? = null

    var participationTypeToSave: ParticipationRequest? =
        null

    override fun onCreate() {
        super.onCreate()
        // The instance is stored before the remaining setup, so calls to get() made from the steps
        // below find it.
        mApp = this

        initEmojis()

        UiModeHandler.applyUiMode()
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)

        // Each value returned by AppSignatureHelper is logged at debug level.
        AppSignatureHelper(this).getAppSignatures().forEach {
            Timber.d("Signature: %s", it)
        }

        FCMTokenRefreshWorker.enqueue(this)

        AnalyticsUploadSettingsWorker.enqueue(this)

        PermissionWorker.register(this)

        // The listener service is identified by a ComponentName built from this context and its
        // class.
        NotificationListenerSupervisorWorker.register(
            context = this,
            listener = ComponentName(
                this,
                BlaulichtNotificationListenerService::class.java
            )
        )

        NotificationModeChangedReceiver.refreshAppWidget(this)

        RemindToUpdateWorker.enqueue(this.applicationContext)
    }

    private fun initEmojis() {
        // Request the emoji font from the Google Play Services font provider.
        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )
        // Initialisation runs asynchronously. setReplaceAll(true) makes EmojiCompat replace every
        // emoji it finds, not just ones the system cannot render. The callbacks only log the
        // outcome.
        EmojiCompat.init(
            FontRequestEmojiCompatConfig(applicationContext, fontRequest)
                .setReplaceAll(true)
                .registerInitCallback(object : EmojiCompat.InitCallback() {
                    override fun onInitialized() {
                        Timber.i("EmojiCompat initialized")
                    }

                    override fun onFailed(throwable: Throwable?) {
                        // The throwable is not included in the log.
                        Timber.e("EmojiCompat initialization failed")
                    }
                })
        )
    }

    companion object {
        /**
         * Reading this before onCreate has run throws UninitializedPropertyAccessException.
         */
        private lateinit var mApp: BlaulichtApp

        @JvmStatic
        fun get(): BlaulichtApp = mApp

        /**
         * Returns the context's application when it is a BlaulichtApp; a null or other context
         * falls back to the stored instance.
         */
        @JvmStatic
        fun get(context: Context?) = if (context != null && context.applicationContext is BlaulichtApp)
            context.applicationContext as BlaulichtApp
        else
            get()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // If applicationContext is null, the Glide call is skipped; otherwise Glide is told to
        // clear its memory caches.
        Glide.get(applicationContext ?: return).onLowMemory()
    }
}
