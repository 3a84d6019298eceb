/*
 * Checks what a fresh start does with nobody signed in. It first reads WorkManager's unique works,
 * then launches the app through the login path and inspects the welcome fragment.
 */
package net.ut11.ccmp.blaulicht.main

import androidx.work.WorkInfo
import androidx.work.WorkManager
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.login.LoginTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppStartTest : LoginTestBase() {

    @Test
    fun `the app starts its background work and, with no user, MainActivity opens the welcome screen`() {
        val works = WorkManager.getInstance(app)
        // Each unique work name must hold exactly one work, or single() throws. Both works must be
        // waiting in the ENQUEUED state rather than running or finished.
        assertEquals(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.ENQUEUED), listOf("PERMISSION_WORK", "PERIODIC_WORKER_REMIND_TO_UPDATE")
            .map { works.getWorkInfosForUniqueWork(it).get().single().state })
        val login = launchToLogin()
        assertTrue(login.supportFragmentManager.findFragmentByTag("welcome")!!.isResumed)
        // Finding the next-button label among the screen's texts shows that the welcome page's
        // views are laid out, not only that the fragment exists.
        assertTrue(login.string(R.string.login_welcome_btnnext) in texts(login))
    }
}
