/*
 * Sends screen views, user actions and exceptions to Firebase Analytics, and writes each one to
 * the Timber log as well. Fragment and activity views share the event name viewing_android and
 * differ only in their parameter key. The Firebase instance is created lazily from the application
 * context on first use, and every instance of this class shares it.
 */
package net.ut11.ccmp.blaulicht.analytics

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics

import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.analytics.actions.Action

import timber.log.Timber

class Analytics: AnalyticsInterface {

    companion object {
        /**
         * Lazy, so getInstance runs only at the first logged event, and BlaulichtApp.get() must be
         * ready by then.
         */
        private val analytics: FirebaseAnalytics by lazy {
             FirebaseAnalytics.getInstance(BlaulichtApp.get().applicationContext)
        }
        private val crashlytics: FirebaseCrashlytics by lazy { FirebaseCrashlytics.getInstance()}
    }

    override fun registerView(fragment: Fragment) {
        // Uses the runtime class, so a subclass reports its own name rather than the declared
        // type.
        val fragName = fragment::class.java.simpleName ?: "NO NAME"
        Timber.d("AnalyticsLogging: viewing $fragName")
        val builder = ParametersBuilder()
        builder.param("fragment", fragName)
        analytics.logEvent("viewing_android", builder.bundle)
    }

    override fun registerView(activity: AppCompatActivity) {
        val fragName = activity::class.java.simpleName ?: "NO NAME"
        Timber.d("AnalyticsLogging: viewing $fragName")
        val builder = ParametersBuilder()
        builder.param("activity", fragName)
        analytics.logEvent("viewing_android", builder.bundle)
    }

    override fun registerAction(action: Action) {
        Timber.d("AnalyticsLogging: ${action.category}, ${action.info}")
        val builder = ParametersBuilder()
        builder.param("event", action.info)
        // The action's category becomes the Firebase event name and its info becomes the "event"
        // parameter.
        analytics.logEvent(action.category, builder.bundle)
    }

    override fun registerProblem(e: Exception, message: String?) {
        Timber.e("AnalyticsLogging: $e")
        // An exception with a null or empty message only reaches the Timber log and is not sent to
        // Firebase.
        if (! e.message.isNullOrEmpty()){
            val builder = ParametersBuilder()
            builder.param("message", e.message ?: "unexpected null message")
            builder.param("class", e.javaClass.simpleName)
            analytics.logEvent("problem", builder.bundle)
        }
    }

}
