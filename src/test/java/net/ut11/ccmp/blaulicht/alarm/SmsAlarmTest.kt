/*
 * Feeds one SMS notification from an alarm number to the notification listener and follows it
 * through. It checks the alert settings and the popup activity they start, then a yes tap on the
 * popup, its confirmation dialog, and the SMS reply that results. The sender's spaces are stripped
 * before it becomes the alert title and the reply address.
 */
package net.ut11.ccmp.blaulicht.alarm

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import host.BlaulichtHost
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.gcm.popup.PopupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job: the SMS app shows an SMS from the alarm number; the app raises the alert, answered by SMS only. */
class SmsAlarmTest : SmsTestBase() {

    @Test
    fun smsFromTheAlarmNumberRaisesTheAlertAndIsAnsweredBySms() {
        listener().onNotificationPosted(sms("+43 676 0000000 12", "Brand Wohnhaus Hauptstraße 1"))

        val settings = settings(nextAlert())
        val popup = nextActivity()
        assertEquals("+43676000000012", settings.text.title)
        assertEquals("Brand Wohnhaus Hauptstraße 1", settings.text.message)
        assertEquals(listOf("Ja", "Nein"), settings.text.actions.map { it.text })
        assertTrue(popup.getBooleanExtra(PopupActivity.EXTRA_SMS, false))

        val screen = BlaulichtHost.start(popup)
        assertTrue(texts(screen).containsAll(listOf("+43676000000012", "Brand Wohnhaus Hauptstraße 1")))
        screen.requireViewById<View>(R.id.btnYes).performClick()
        // Idle lets the click's work finish, so the confirmation dialog exists before it is
        // fetched as the latest dialog.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // The answer leaves as an sms: intent started from the popup, with the answer text in the
        // sms_body extra.
        val answer = shadowOf(screen).nextStartedActivity
        assertEquals("sms:+43676000000012", answer.dataString)
        assertEquals("yes", answer.getStringExtra("sms_body"))
    }
}
