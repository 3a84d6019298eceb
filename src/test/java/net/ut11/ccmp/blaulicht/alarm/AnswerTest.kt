/*
 * Answers an alarm from each place the app offers and checks the result on two sides. answered
 * reads the member numbers listed under yes or no in the alarm the server returns, and
 * storedAnswer reads the answer from the alarm stored on the device. Server calls and database
 * writes happen off the test thread, so each check polls with waitFor.
 */
package net.ut11.ccmp.blaulicht.alarm

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.telephony.SmsManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import host.BlaulichtHost
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.entity.ContactsEntity
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailActivity
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.utils.handler.AnswerHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job: answering an alarm from the popup, the notification, the detail and the list. */
class AnswerTest : AlarmTestBase() {

    @Test
    fun yesInThePopupIsSentStoredAndOpensTheDetail() {
        signIn(ANNA)
        val id = server.sendAlarm(BERND, alarmJson("Brand Scheune"))
        receivePush(server.pushes(ANNA).last())
        nextAlert()
        val popup = BlaulichtHost.start(nextActivity())

        popup.requireViewById<View>(R.id.btnYes).performClick()

        waitFor("the answer on the server") { ANNA.takeIf { it in answered(id, "yes") } }
        waitFor("the stored answer") { storedAnswer(id).takeIf { it == 1 } }
        // Read from the popup's own shadow, because the popup, not the application, starts the
        // detail.
        val detail = waitFor("the detail") { shadowOf(popup).nextStartedActivity }
        assertEquals(AlarmDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(id, detail.getStringExtra(AlarmDetailActivity.EXTRA_ALARM_ID))
        assertTrue(popup.isFinishing)
    }

    @Test
    fun yesFromTheNotificationAnswersItsAlarmAndTellsTheFamilyBySms() {
        signIn(ANNA)
        // Automatic SMS, its text and one stored contact make the app send the contact message
        // after a yes.
        AppUser.setAutoSms(true)
        AppUser.setContactMessage("Bin beim Einsatz")
        runBlocking { app.database.contactDao().insertContact(ContactsEntity(msisdn = "+43699111222", name = "Mama")) }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.SEND_SMS)
        val id = server.sendAlarm(BERND, alarmJson("Verkehrsunfall B1"))
        receivePush(server.pushes(ANNA).last())
        val alert = nextAlert()
        nextActivity()
        runAlert(alert)
        // A second alarm is notified before the first one is answered.
        val second = server.sendAlarm(BERND, alarmJson("Ölspur"))
        receivePush(server.pushes(ANNA).last())
        runAlert(nextAlert())
        nextActivity()
        idle()
        // The first alarm's notification is taken while the second is also notified, so its yes
        // action must carry the first alarm's id.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(settings(alert).notificationId)

        notification.actions.first { it.title == "Ja" }.actionIntent.send()
        // The action starts an activity, which is launched here so the answer can go out.
        BlaulichtHost.start(nextActivity())

        waitFor("the answer on the server") { ANNA.takeIf { it in answered(id, "yes") } }
        val sms = waitFor("the family SMS") { shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams }
        // The SMS goes to the stored contact with the contact message as its only part.
        assertEquals("+43699111222" to listOf("Bin beim Einsatz"), sms.destinationAddress to sms.parts)
        waitFor("the stored answer") { storedAnswer(id).takeIf { it == 1 } }
        assertTrue(answered(second, "yes").isEmpty())
    }

    @Test
    fun anAnswerToAnAlarmThatHasEndedSaysSo() {
        signIn(ANNA)
        val id = server.sendAlarm(BERND, alarmJson("Ölspur"))
        receivePush(server.pushes(ANNA).last())
        nextAlert()
        // The detail is opened directly for the alarm; its answer buttons show only after it has
        // loaded.
        val detail = BlaulichtHost.start(AlarmDetailActivity.newIntent(app, id, false, true, false))
        val yes = waitFor("the answer buttons") { detail.findViewById<View>(R.id.btAnswerYes)?.takeIf { it.isShown } }

        // The alarm ends on the server while the open detail still offers the answer, so the click
        // answers an ended alarm.
        server.endAlarm(id)
        yes.performClick()

        waitFor("the notice") { texts(detail).firstOrNull { it == app.getString(R.string.alarm_detail_feed_message_inactive) } }
        assertTrue(answered(id, "yes").isEmpty())
    }

    @Test
    fun withoutAConnectionTheListOffersTheAnswerBySmsToTheSender() {
        signIn(ANNA)
        server.sendAlarm(BERND, alarmJson("Personensuche"))
        receivePush(server.pushes(ANNA).last())
        nextAlert()
        // The port is the text between the host and the next slash of the base URL, kept so the
        // server can come back on the same one.
        val port = server.baseUrl.substringAfter("127.0.0.1:").substringBefore("/").toInt()
        server.stop()
        try {
            // The main screen is launched with its permissions granted, so the list shows the
            // stored alarm.
            BlaulichtHost.grantPermissions()
            val main = BlaulichtHost.launch()
            val yes = waitFor("the alarm in the list") { main.findViewById<View>(R.id.btAnswerYes)?.takeIf { it.isShown } }

            yes.performClick()

            val dialog = waitFor("the SMS question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
            // Confirming the dialog starts an sms: intent to the alarm's sender with the answer
            // word yes as its body.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            val sms = shadowOf(main).nextStartedActivity
            assertEquals("sms:+43660000100", sms.dataString)
            assertEquals("yes", sms.getStringExtra("sms_body"))
        } finally {
            // The server restarts on the same port in finally, so the app's base URL stays valid
            // even when an assertion fails.
            server.start(port)
        }
    }

    /**
     * kind is the key under participants, such as yes; the result lists the msisdn of each user
     * under it.
     */
    private fun answered(alarmId: String, kind: String): List<String> =
        JsonParser.parseString(server.alarm(alarmId, ANNA)).asJsonObject.getAsJsonObject("participants")
            .getAsJsonArray(kind).map { it.asJsonObject.getAsJsonObject("user").get("msisdn").asString }

    /** The member's answer in the stored alarm: 1 yes, 2 no, 0 none. */
    private fun storedAnswer(alarmId: String): Int =
        runBlocking { app.database.alarmDao().getAlarmColumnById(alarmId) }!!.alarm!!.let { AnswerHandler.getAlarmAnswerType(AppUser.snapshot, it) }
}
