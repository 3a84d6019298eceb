package net.ut11.ccmp.blaulicht.login

import android.app.Activity
import android.view.View
import host.BlaulichtHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.features.login.LoginActivity
import net.ut11.ccmp.blaulicht.main.MainActivity
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.Assert.assertTrue

/** What the start, login, permission and log-out tests share. */
abstract class LoginTestBase : ServerTestBase() {

    /** Launches the app as the home screen does; without a valid user MainActivity hands over to the login. */
    fun launchToLogin(): LoginActivity {
        val main = BlaulichtHost.launch()
        assertTrue(main is MainActivity && main.isFinishing)
        return BlaulichtHost.next(main) as LoginActivity
    }

    /** Runs a database read off the main thread, as Room demands. */
    fun <T> db(read: suspend () -> T): T = runBlocking(Dispatchers.IO) { read() }

    fun Activity.string(id: Int): String = getString(id)

    fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!
}
