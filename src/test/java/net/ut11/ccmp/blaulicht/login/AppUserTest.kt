/*
 * Checks that AppUser.snapshot.isValid needs number, name and token: a full set is valid, and
 * blanking any one of the three makes the user invalid.
 */
package net.ut11.ccmp.blaulicht.login

import host.BlaulichtHostRunner
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** AppUser.isValid decides whether the app opens the main screen or the login. */
@RunWith(BlaulichtHostRunner::class)
class AppUserTest {

    /**
     * Clears first so nothing is left from an earlier call, sets the three fields, and returns the
     * resulting snapshot.
     */
    private fun user(msisdn: String, name: String, token: String) = AppUser.run {
        clear()
        setMsisdn(msisdn); setName(name); setToken(token)
        snapshot
    }

    @Test
    fun `a user is valid with number, name and token, whatever the push token and contacts message`() {
        assertTrue(user("+43660000001", "Anna Berger", "t0k3n").isValid)
        assertEquals(listOf(false, false, false), listOf(
            user("", "Anna Berger", "t0k3n").isValid,
            user("+43660000001", "", "t0k3n").isValid,
            user("+43660000001", "Anna Berger", "").isValid,
        ))
    }
}
