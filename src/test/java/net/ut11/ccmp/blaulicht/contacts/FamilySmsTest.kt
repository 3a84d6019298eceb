/*
 * Covers the family SMS sent on an alarm in three ways: the popup's yes answer, the alarm detail's
 * menu, and direct calls to SendFamilySms.trySend. family seeds AppUser's auto-send flag and
 * message and inserts the contact rows. alarmFromBernd has the test server send an alarm and hands
 * its push to MyGcmListenerService as FCM would. With SEND_SMS granted, results are read from
 * Robolectric's shadow SmsManager; without it, from the intent the app starts for the SMS app.
 * waitFor polls with idle until a value appears, and the @Before hook clears the shadow's last
 * recorded send so each test starts without one.
 */
package net.ut11.ccmp.blaulicht.contacts

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.telephony.SmsManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.firebase.messaging.RemoteMessage
import host.BlaulichtHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.entity.ContactsEntity
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailActivity
import net.ut11.ccmp.blaulicht.features.contacts.customview.ContactsView
import net.ut11.ccmp.blaulicht.features.gcm.popup.PopupActivity
import net.ut11.ccmp.blaulicht.features.gcm.push.MyGcmListenerService
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.features.sms.SendFamilySms
import net.ut11.ccmp.blaulicht.features.sms.SendFamilySmsResultReceiver
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The family SMS: sent by the app on a yes, or chosen from the alarm detail's menu; and the rules of who gets what. */
class FamilySmsTest : ServerTestBase() {

    /**
     * A getter, so each use fetches the shadow of SmsManager.getDefault() anew.
     */
    private val sms get() = shadowOf(SmsManager.getDefault())

    /** The phone's SmsManager outlives a test in Robolectric's sandbox: it starts without an SMS sent. */
    @Before
    fun noSmsSentYet() = sms.clearLastSentMultipartTextMessageParams()

    /**
     * Runs idle and then value, for up to about ten seconds with 20 ms between tries. It returns
     * the first non-null value, or check throws IllegalStateException naming what was awaited.
     */
    private fun <T : Any> waitFor(what: String, value: () -> T?): T {
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            value()?.let { return it }
            // The deadline is checked only after value, so a value that shows up on the last pass
            // still counts.
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Sets the auto-send flag and the message first, then inserts each pair as a contact, name
     * first and number second.
     */
    private fun family(vararg contacts: Pair<String, String>, message: String = "Bin beim Einsatz", automatic: Boolean = true) {
        AppUser.setAutoSms(automatic)
        AppUser.setContactMessage(message)
        // runBlocking because the DAO's insert is a suspend call.
        runBlocking { contacts.forEach { (name, number) -> app.database.contactDao().insertContact(ContactsEntity(msisdn = number, name = name)) } }
    }

    /**
     * The ids in the DAO's order, destructured by the tests in the same order as the contacts were
     * passed to family.
     */
    private fun contactIds() = runBlocking { app.database.contactDao().findAllFlow().first() }.map { it.id }

    /** BERND alerts Zug 1 and the push reaches ANNA's phone as FCM hands it in. */
    private fun alarmFromBernd(text: String): String {
        // An alarm for group Z1 of customer K1001 that needs acknowledgement. sendAlarm returns
        // its id, which the SMS bookkeeping is keyed by.
        val id = server.sendAlarm(BERND, """{"customerNumber":"K1001","type":"alarm","alarmGroupCodes":["Z1"],"alarmTemplateCodes":[],
            "infoText":"$text","duration":30,"needsAcknowledgement":true}""")
        // Creates the real service and hands it the last push queued for the signed-in member,
        // wrapped as a RemoteMessage.
        Robolectric.buildService(MyGcmListenerService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("blaulicht@fcm.googleapis.com").setData(server.pushes(ANNA).last()).build())
        return id
    }

    /**
     * FLAG_NO_CREATE only looks up an existing broadcast PendingIntent and returns null when none
     * matches. A match needs request code 9522 plus the contact id and an intent equal to
     * sentIntentResult's for that alarm and number.
     */
    private fun sentIntent(contactId: Long, alarmId: String, number: String): PendingIntent? = PendingIntent.getBroadcast(
        app, (9522 + contactId).toInt(), SendFamilySmsResultReceiver.sentIntentResult(app, alarmId, number),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_NO_CREATE
    )

    @Test
    fun `a yes in the popup sends the message to every family contact`() {
        signIn(ANNA)
        // Two contacts with automatic sending on, the default of family.
        family("Mama" to "+43699111222", "Papa" to "+43664333444")
        // With SEND_SMS granted the app sends through SmsManager instead of opening the SMS app.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS)
        val id = alarmFromBernd("Brand Scheune")
        // nextStartedActivity consumes each started intent, and takeIf drops those that are not
        // for PopupActivity until the popup's intent turns up.
        val popup = BlaulichtHost.start(waitFor("the popup") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == PopupActivity::class.java.name }
        })

        popup.findViewById<View>(R.id.btnYes)!!.performClick()

        // The shadow records only the last multipart send, so this waits for the second contact's
        // number. The first contact's send is checked through its PendingIntent below.
        val last = waitFor("the family SMS") { sms.lastSentMultipartTextMessageParams?.takeIf { it.destinationAddress == "+43664333444" } }
        assertEquals(listOf("Bin beim Einsatz"), last.parts)
        // Destructured in DAO order, giving the first and the second contact's ids.
        val (mama, papa) = contactIds()
        assertNotNull(sentIntent(mama, id, "+43699111222"))
        assertNotNull(sentIntent(papa, id, "+43664333444"))
        // The radio reports the SMS as sent to the app's result receiver.
        assertEquals(SendFamilySmsResultReceiver::class.java.name, shadowOf(last.sentIntents.single()).savedIntent.component!!.className)
        // Fires the intent with RESULT_OK, as the radio would after sending. idle runs the
        // receiver.
        last.sentIntents.single().send(app, Activity.RESULT_OK, null)
        idle()
    }

    @Test
    fun `the alarm detail's menu sends the chosen contacts an SMS with the message`() {
        signIn(ANNA)
        // Automatic sending is off, so only the menu can send here.
        family("Mama" to "+43699111222", "Papa" to "+43664333444", automatic = false)
        val id = alarmFromBernd("Verkehrsunfall B1")
        // The detail activity is opened only after the alarm is stored.
        waitFor("the stored alarm") { runBlocking { app.database.alarmDao().findOneByAlarmIdFlow(id).first() } }
        val detail = BlaulichtHost.start(AlarmDetailActivity.newIntent(app, id, false, true, false)) as FragmentActivity
        // The visible yes button is the sign that the detail has loaded, after which its menu is
        // used.
        waitFor("the family menu") { detail.findViewById<View>(R.id.btAnswerYes)?.takeIf { it.isShown } }

        shadowOf(detail).clickMenuItem(R.id.menuFamilyContact)
        idle()
        val views = listOf(R.id.vgContact1, R.id.vgContact2).map { detail.findViewById<ContactsView>(it)!! }
        // Both slots must show their contact before a selection is toggled.
        waitFor("the contacts") { views.takeIf { v -> v.all { it.hasContactData() } } }
        // After this toggle only the second contact's number is expected in the intent below.
        views[1].binding.switchContactSelection.performClick()
        shadowOf(detail).clickMenuItem(R.id.menuSend)

        // SEND_SMS is not granted in this test, so the app starts the SMS app with ACTION_SENDTO.
        val intent = waitFor("the SMS app") { shadowOf(detail).nextStartedActivity }
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("sms:+43664333444", intent.dataString)
        assertEquals("Bin beim Einsatz", intent.getStringExtra("sms_body"))
        // Nothing went through SmsManager.
        assertNull(sms.lastSentMultipartTextMessageParams)
    }

    @Test
    fun `the automatic SMS goes once per alarm, only when switched on, and by the SMS app without the permission`() {
        signIn(ANNA)
        // trySend is called directly, without an alarm, and "a1", "a2" and "a3" act only as alarm
        // ids.
        val send = SendFamilySms(app, app.database)
        family("Mama" to "+43699111222", "Papa" to "+43664333444", automatic = false)
        // With automatic sending off nothing is started.
        send.trySend("a1")
        idle()
        assertNull(shadowOf(app).nextStartedActivity)

        AppUser.setAutoSms(true)
        send.trySend("a1")
        // Without the permission the SMS app is opened with every number in one sms: URI,
        // separated by ", ".
        val app1 = waitFor("the SMS app") { shadowOf(app).nextStartedActivity }
        assertEquals("sms:+43699111222, +43664333444", app1.dataString)
        assertEquals("Bin beim Einsatz", app1.getStringExtra("sms_body"))

        // The same alarm id again starts nothing. The sleep and the idle give any background work
        // time to run before its absence is asserted.
        send.trySend("a1")
        Thread.sleep(100)
        idle()
        assertNull(shadowOf(app).nextStartedActivity)

        // Now with the permission, and a new alarm id so the once-per-alarm rule does not block
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS)
        send.trySend("a2")
        val last = waitFor("the SMS") { sms.lastSentMultipartTextMessageParams }
        // The last recorded send goes to the second contact.
        assertEquals("+43664333444" to listOf("Bin beim Einsatz"), last.destinationAddress to last.parts)
    }

    @Test
    fun `the automatic SMS skips a contact without a number, goes in parts when long and is not sent without a message`() {
        signIn(ANNA)
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS)
        val send = SendFamilySms(app, app.database)
        // The first contact has an empty number.
        family("Oma" to "", "Papa" to "+43664333444")
        send.trySend("a1")
        // The only recorded send is to the contact with a number.
        assertEquals("+43664333444", waitFor("the SMS") { sms.lastSentMultipartTextMessageParams }.destinationAddress)

        // A message longer than one SMS (160 characters) goes in parts.
        sms.clearLastSentMultipartTextMessageParams()
        // 32 characters times 6 is 192, above the 160 of one SMS, so the message goes in two parts
        // and they join back to the message.
        val long = "Bin beim Einsatz, es wird spät. ".repeat(6)
        AppUser.setContactMessage(long)
        // A new alarm id, since a1 has already been sent.
        send.trySend("a3")
        val parts = waitFor("the long SMS") { sms.lastSentMultipartTextMessageParams }.parts
        assertEquals(long to 2, parts.joinToString("") to parts.size)

        sms.clearLastSentMultipartTextMessageParams()
        AppUser.setContactMessage("")
        // With an empty message nothing is sent, and no row is stored for a2 in the family SMS
        // table.
        send.trySend("a2")
        Thread.sleep(100)
        idle()
        assertNull(sms.lastSentMultipartTextMessageParams)
        assertTrue(runBlocking { app.database.sendAlarmFamilySmsDao().findAllByAlarmId("a2") }.isEmpty())
    }
}
