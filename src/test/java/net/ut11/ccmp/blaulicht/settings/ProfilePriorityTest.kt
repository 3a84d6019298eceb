/*
 * Sends an alarm for one group through the test server and hands the resulting push to the FCM
 * listener service that Robolectric builds. It then polls the started services until the alarm
 * notification service appears and reads duration and vibration from its AlarmSettings extra. The
 * test stores general settings and a profile bound to one group. It checks that the profile
 * decides the values for that group while the general mode is custom. Other groups, and every
 * group once the general mode is loud, get the general values.
 */
package net.ut11.ccmp.blaulicht.settings

import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.database.entity.AlarmProfileGroupEntity
import net.ut11.ccmp.blaulicht.features.alarmnotification.AlarmNotificationService
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AlarmSettings
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.VibrationSettings
import net.ut11.ccmp.blaulicht.features.gcm.push.MyGcmListenerService
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Which settings an alarm plays with: a notification profile for its group, or the general settings. */
class ProfilePriorityTest : ServerTestBase() {

    /** BERND alerts [group] of FF Musterdorf; ANNA's phone gets the push and plays the alert (duration, vibration). */
    private fun alertFor(group: String): Pair<Int, VibrationSettings> {
        // The alarm names a single group code, and its customer number matches the one in the
        // profile's group entity, so only the group code decides whether the profile applies.
        server.sendAlarm(BERND, """{"customerNumber":"K1001","type":"alarm","alarmGroupCodes":["$group"],"alarmTemplateCodes":[],
            "infoText":"Einsatz","duration":30,"needsAcknowledgement":true}""")
        // buildService(...).create() runs the service's onCreate before the message arrives. The
        // message carries the data of the last push the server queued for the signed-in user.
        Robolectric.buildService(MyGcmListenerService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("blaulicht@fcm.googleapis.com").setData(server.pushes(ANNA).last()).build())
        // Polls for up to 10 seconds. Each round runs the looper and takes one entry from the
        // started-services queue, so services of other classes started before the alert are
        // dropped on the way.
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            val started = shadowOf(app).nextStartedService
            if (started?.component?.className == AlarmNotificationService::class.java.name) {
                @Suppress("DEPRECATION")
                val settings = started.getParcelableExtra<AlarmSettings>("settings")!!
                return settings.durationSeconds to settings.vibrate
            }
            // check throws IllegalStateException with this message once the deadline has passed
            // without the alert service starting.
            check(System.currentTimeMillis() < until) { "timed out waiting for the alert" }
            Thread.sleep(20)
        }
    }

    @Test
    fun `a profile for the alarm's group wins in the profiles mode, the general settings play otherwise`() {
        signIn(ANNA)
        val general = BlaulichtModeAndGeneralPreferences.getDefault()
        general.setNotificationMode(NotificationMode.CUSTOM)
        general.setAlertDuration(40)
        general.setVibrationEnabled(true)
        val profiles = app.database.alarmProfileDao()
        runBlocking(Dispatchers.IO) {
            // Profile p1 stores custom mode, 15 seconds and no vibration. saveGroups then binds it
            // to group AS of customer K1001, the group the first alarm names.
            profiles.saveByUid("p1", "Atemschutz", mapOf("notification_mode" to NotificationMode.CUSTOM.value, "alert_duration" to 15, "vibration" to false))
            profiles.saveGroups("p1", listOf(AlarmProfileGroupEntity("K1001", "AS", "p1")))
        }

        // Group AS matches the profile and plays 15 s without vibration. Z1 has no profile, so the
        // general 40 s play, with vibration switched on and reported as ENDLESS.
        assertEquals(15 to VibrationSettings.NONE, alertFor("AS"))
        assertEquals(40 to VibrationSettings.ENDLESS, alertFor("Z1"))

        // With the general mode set to loud, the profile for AS no longer applies, and the alarm
        // for AS plays the general 40 s with vibration.
        general.setNotificationMode(NotificationMode.LOUD)
        assertEquals(40 to VibrationSettings.ENDLESS, alertFor("AS"))
    }
}
