package net.ut11.ccmp.blaulicht.alarm

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Which SMS notifications the listener takes for alarms: the sender match and what it ignores. */
class SmsRulesTest : SmsTestBase() {

    // The alerts are built one after another on one background thread, so an alert that comes
    // after the last one was taken means that an SMS before it was taken too.
    @Before
    fun oneAlertAtATime() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.single() }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun alarmNumbersMatchInTheirWrittenFormsAndOnlyNumbersNotEndingIn00AskForAnAnswer() {
        val listener = listener()
        listener.onNotificationPosted(sms("+43 664 1234567", "Kein Alarm"))
        listener.onNotificationPosted(sms("0676 0000000 07", "Brand"))
        listener.onNotificationPosted(sms("43676000000007", "Brand 2"))
        listener.onNotificationPosted(sms("+49 170 0000001", "Brand 3"))
        listener.onNotificationPosted(sms("080000000", "Probealarm"))
        // An SMS app may post its title styled, not as a plain string.
        listener.onNotificationPosted(sms(SpannableString("+43 676 0000000 12").apply { setSpan(StyleSpan(Typeface.BOLD), 0, 3, 0) }, "Brand 4"))

        assertEquals("0676000000007: Brand [Ja, Nein]", alert())
        assertEquals("43676000000007: Brand 2 [Ja, Nein]", alert())
        assertEquals("+491700000001: Brand 3 [Ja, Nein]", alert())
        assertEquals("080000000: Probealarm []", alert())
        assertEquals("+43676000000012: Brand 4 [Ja, Nein]", alert())
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun oldNotificationsOtherAppsAndSystemTextsAreNoAlarms() {
        val listener = listener()
        listener.onNotificationPosted(sms("+43676000000012", "Brand", posted = System.currentTimeMillis() - 6000))
        listener.onNotificationPosted(sms("+43676000000012", "Brand", pkg = "com.example.chat"))
        listener.onNotificationPosted(sms("+43676000000012", "<#> Dein BLAULICHT-PIN lautet: 1234\nabcdefghijk"))
        listener.onNotificationPosted(sms("+43676000000012", "Zur Zeit ist kein Alarm aktiv auf den Sie antworten können! (system)"))
        listener.onNotificationPosted(sms("+43676000000012", "Alarm von 4711 mit 12 Teilnehmern beendet. Zustellungen: 11 von 12 (system)"))
        listener.onNotificationPosted(sms("+43676000000012", "Einsatz"))

        assertEquals("+43676000000012: Einsatz [Ja, Nein]", alert())
        assertNull(shadowOf(app).nextStartedService)
    }

    /** The next alert: its title (the sender number), text and answer actions. */
    private fun alert() = settings(nextAlert()).text.run { "$title: $message ${actions.map { it.text }}" }
}
