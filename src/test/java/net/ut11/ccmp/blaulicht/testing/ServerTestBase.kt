package net.ut11.ccmp.blaulicht.testing

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import host.BlaulichtHost
import host.BlaulichtHostRunner
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.AppSignatureHelper
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.uimode.UiModeHandler
import net.ut11.ccmp.blaulicht.models.requests.PinRequest
import net.ut11.ccmp.blaulicht.models.requests.RegisterRequest
import net.ut11.ccmp.blaulicht.network.models.appUser.save
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.BlaulichtServer
import java.time.Duration
import java.util.UUID

/**
 * Base of the tests that run the app against the stand-in server (stubs/server): the server starts once
 * per test JVM before the first Application is created, and the app's Retrofit client points at it.
 */
@RunWith(BlaulichtHostRunner::class)
abstract class ServerTestBase {
    companion object {
        const val ANNA = "+43660000001"
        const val BERND = "+43660000002"
        const val CLARA = "+43660000003"

        val server: BlaulichtServer by lazy { BlaulichtHost.startServer() }

        @BeforeClass @JvmStatic
        fun startServer() {
            server
        }
    }

    val app: BlaulichtApp get() = BlaulichtApp.get()

    /**
     * The settings singleton (BlaulichtModeAndGeneralPreferences.getDefault()) would outlive this test's
     * Application in the reused sandbox and keep reading an earlier test's preferences; a phone starts a
     * new process instead. Dropped here and made again on this test's preferences, as the app's start
     * makes it (its first use writes the default settings) and applies its UI mode.
     */
    @Before
    fun forgetEarlierSettings() {
        BlaulichtModeAndGeneralPreferences::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        UiModeHandler.applyUiMode()
    }

    /**
     * Signs [msisdn] up through the app's own API client and stores the user as the login screens do;
     * [backend] is the stand-in the app points at (another one only where a test starts its own).
     */
    fun signIn(msisdn: String = ANNA, backend: BlaulichtServer = server) = runBlocking {
        val api = app.apiRequests
        val signature = AppSignatureHelper(app).appSignatures.firstOrNull() ?: ""
        check(api.registerSuspending(RegisterRequest("BLAULICHT", msisdn, signature)).body()!!.save())
        AppUser.setMsisdn(msisdn)
        val pin = PinRequest().apply { setPin(backend.issuedPin(msisdn)!!); setPhoneNumber(msisdn) }
        check(api.sendPinSuspending(pin).body()!!.save())
        check(AppUser.snapshot.isValid)
    }

    /**
     * Waits, running the main looper, until [condition] holds while the app works on background threads
     * (OkHttp's, Rx's, Room's); then runs what that posted. The looper's clock moves on with the time
     * waited, so the app's short delays on the main thread pass too.
     */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** WorkManager as the phone runs it, with a driver for the constraints and delays a test can't wait for. */
    fun testWorkManager() =
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

    /** Runs the periodic work [uniqueName] now, as if its delays had passed and its constraints were met. */
    fun runPeriodic(uniqueName: String): UUID {
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.apply {
            setInitialDelayMet(work.id)
            setPeriodDelayMet(work.id)
            setAllConstraintsMet(work.id)
        }
        return work.id
    }

    /** Runs what is queued on the main looper, as the phone would between two frames. */
    fun idle() = ShadowLooper.idleMainLooper()

    fun texts(activity: Activity) = BlaulichtHost.texts(activity)

    fun texts(view: View) = BlaulichtHost.texts(view)
}
