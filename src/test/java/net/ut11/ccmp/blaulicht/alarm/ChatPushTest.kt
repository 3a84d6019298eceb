/*
 * Checks the chat push path end to end. One account posts a chat message on an alarm through the
 * feed repository, then the other account signs in and receives the last push the server queued
 * for it. The test then checks the notification's channel, title and text, the new-message
 * broadcast, and that the notification's tap opens the alarm detail with its feed fragment showing
 * the message. A second case feeds a hand-built push holding the signed-in member's own message
 * and expects no notification at all.
 */
package net.ut11.ccmp.blaulicht.alarm

import android.app.NotificationManager
import androidx.fragment.app.FragmentActivity
import host.BlaulichtHost
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailActivity
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.repository.FeedRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job: a chat message on an alarm arrives by push; its notification opens the alarm's chat. */
class ChatPushTest : AlarmTestBase() {

    /**
     * A getter, so each access asks the shadow of the current application's NotificationManager
     * instead of keeping one captured earlier.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Test
    fun chatPushShowsItsNotificationAndTheTapOpensTheChat() {
        signIn(BERND)
        val id = server.sendAlarm(BERND, alarmJson("Brand Lagerhalle"))
        // Sent before the second sign-in, while the alarm's author is the active account, so the
        // push is queued for the other member.
        runBlocking { FeedRepository(app.apiRequests, app.gson, app.database).sendMessage("Drehleiter kommt", id) }
        signIn(ANNA)

        receivePush(server.pushes(ANNA).last())

        // The chat notification is looked up under the id derived from the alarm id for chat, not
        // under the alarm's own notification id.
        val notification = notifications.getNotification(Alarm.convertAlarmIdToAlarmChatNotificationId(id))
        assertEquals("default", notification.channelId)
        assertEquals("FF Musterdorf", notification.extras.getString("android.title"))
        assertEquals("Bernd Huber: Drehleiter kommt", notification.extras.getCharSequence("android.text").toString())
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "net.ut11.ccmp.blaulicht.ACTION_NEW_CHAT_MESSAGE" })

        // Sending the content intent acts as the tap, and nextActivity returns the activity it
        // started.
        notification.contentIntent.send()
        val tap = nextActivity()
        assertEquals(AlarmDetailActivity::class.java.name, tap.component!!.className)
        val detail = BlaulichtHost.start(tap) as FragmentActivity
        assertTrue(detail.supportFragmentManager.findFragmentByTag("feed")!!.isVisible)
        waitFor("the chat message") { texts(detail).firstOrNull { it == "Drehleiter kommt" } }
    }

    @Test
    fun theMembersOwnChatMessageGetsNoNotification() {
        signIn(ANNA)
        val own = """{"title":"FF Musterdorf","body":"Anna Berger: Bin unterwegs","alarmId":"A-1"}"""

        // Only a notification payload is given, so the app has just its title, body and alarm id
        // to decide on.
        receivePush(mapOf("notification" to own))

        assertTrue(notifications.allNotifications.isEmpty())
    }
}
