package net.ut11.ccmp.blaulicht.testing

import android.app.Activity
import host.BlaulichtHost
import host.BlaulichtHostRunner
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.AppSignatureHelper
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.models.requests.PinRequest
import net.ut11.ccmp.blaulicht.models.requests.RegisterRequest
import net.ut11.ccmp.blaulicht.network.models.appUser.save
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import stubserver.BlaulichtServer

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

    /** Signs [msisdn] up through the app's own API client and stores the user as the login screens do. */
    fun signIn(msisdn: String = ANNA) = runBlocking {
        val api = app.apiRequests
        val signature = AppSignatureHelper(app).appSignatures.firstOrNull() ?: ""
        check(api.registerSuspending(RegisterRequest("BLAULICHT", msisdn, signature)).body()!!.save())
        AppUser.setMsisdn(msisdn)
        val pin = PinRequest().apply { setPin(server.issuedPin(msisdn)!!); setPhoneNumber(msisdn) }
        check(api.sendPinSuspending(pin).body()!!.save())
        check(AppUser.snapshot.isValid)
    }

    /** Runs what is queued on the main looper, as the phone would between two frames. */
    fun idle() = ShadowLooper.idleMainLooper()

    fun texts(activity: Activity) = BlaulichtHost.texts(activity)
}
