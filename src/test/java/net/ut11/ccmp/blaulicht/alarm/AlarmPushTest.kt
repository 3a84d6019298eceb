/*
 * Runs the push path against the test server. A test signs in, has the server send an alarm and
 * hands the member's last push to the app's messaging service. It then takes the alert service
 * intent and the popup intent the app starts, in that order. runAlert executes the alert so its
 * notification, media player, vibration, wake lock, torch and brightness can be checked, and the
 * main looper is advanced by hand to step through the alert's timing. phoneWithTorchAndBrightness
 * prepares the phone for those checks, and postUpdate sends an alarm update as its author.
 */
package net.ut11.ccmp.blaulicht.alarm

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.os.Looper
import android.os.Vibrator
import android.provider.Settings
import com.google.gson.JsonParser
import host.BlaulichtHost
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailActivity
import net.ut11.ccmp.blaulicht.features.alarmnotification.AlarmNotificationService
import net.ut11.ccmp.blaulicht.features.gcm.popup.PopupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPowerManager
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** Job: an alarm push arrives; the app loads and stores the alarm, raises the alert and opens the popup. */
class AlarmPushTest : AlarmTestBase() {

    @Test
    fun alarmPushStoresTheAlarmRaisesTheAlertAndOpensThePopup() {
        signIn(ANNA)
        phoneWithTorchAndBrightness()
        // extra is appended inside the JSON object after needsAcknowledgement, so it must start
        // with a comma; the returned id is later used to read the stored alarm.
        val id = server.sendAlarm(BERND, alarmJson("Scheune brennt", extra = ""","coordinates":{"lat":48.2085,"lon":16.3721}"""))

        receivePush(server.pushes(ANNA).last())

        // nextAlert and nextActivity each wait for the app's threads and then consume one entry
        // from Robolectric's queue of started services or activities.
        val alert = nextAlert()
        val popup = nextActivity()
        assertEquals("Scheune brennt", runBlocking { app.database.alarmDao().getAlarmColumnById(id) }!!.alarm!!.infoText)
        runAlert(alert)
        idle()

        // The notification is found by the id in the alert's settings and only exists after
        // runAlert and idle.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(settings(alert).notificationId)
        assertEquals("high", notification.channelId)
        assertEquals("Bernd Huber", notification.extras.getString("android.title"))
        assertEquals("Scheune brennt", notification.extras.getCharSequence("android.text").toString())
        // The stop action comes first; the stop test sends actions[0] and relies on this order.
        assertEquals(listOf("Alarm stoppen", "Ja", "Nein"), notification.actions.map { it.title.toString() })
        val player = players.single()
        assertEquals("android.resource://net.ut11.ccmp.blaulicht/raw/martinshorn", player.sourceUri.toString())
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        val audio = app.getSystemService(AudioManager::class.java)!!
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // The remaining effects are checked after 1.5 s of main-looper time; 255 is the top of the
        // brightness setting's range, up from the 120 set by phoneWithTorchAndBrightness.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        assertTrue(shadowOf(app.getSystemService(CameraManager::class.java)).getTorchMode("0"))
        assertEquals(255, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))

        assertEquals(PopupActivity::class.java.name, popup.component!!.className)
        val screen = BlaulichtHost.start(popup)
        assertTrue(texts(screen).containsAll(listOf("Bernd Huber", "Alarm", "Scheune brennt", "Ja", "Nein")))
    }

    @Test
    fun anAlarmPushWithoutItsNotificationEntryStillStoresTheAlarmAndRaisesTheAlert() {
        signIn(ANNA)
        val id = server.sendAlarm(BERND, alarmJson("Wasserrohrbruch"))

        // Map minus key drops the notification entry and keeps all other entries.
        receivePush(server.pushes(ANNA).last() - "notification")

        assertEquals("Wasserrohrbruch", settings(nextAlert()).text.message)
        assertEquals("Wasserrohrbruch", runBlocking { app.database.alarmDao().getAlarmColumnById(id) }!!.alarm!!.infoText)
    }

    @Test
    fun stopActionEndsSoundVibrationTorchAndBrightness() {
        signIn(ANNA)
        phoneWithTorchAndBrightness()
        server.sendAlarm(BERND, alarmJson("Verkehrsunfall"))
        receivePush(server.pushes(ANNA).last())
        val alert = nextAlert()
        val service = runAlert(alert)
        idle()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        // Sending the stop action's PendingIntent only queues a service start, so that intent is
        // taken from the queue and handed to the running instance with start id 2, after runAlert
        // used 1.
        notifications.getNotification(settings(alert).notificationId).actions[0].actionIntent.send()
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        idle()

        assertEquals(ShadowMediaPlayer.State.END, players.single().state)
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isCancelled)
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        assertFalse(shadowOf(app.getSystemService(CameraManager::class.java)).getTorchMode("0"))
        // The brightness is back at the 120 set before the alarm.
        assertEquals(120, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
        // The alarm's notification stays, without the stop action.
        assertEquals(listOf("Ja", "Nein"), notifications.getNotification(settings(alert).notificationId).actions.map { it.title.toString() })
    }

    @Test
    fun theVoiceMessagePlaysAfterTheToneAndTheAlertEndsWithTheAlarmsDuration() {
        signIn(ANNA)
        // Only the voice file's URI is compared below; the base class reports every media source
        // as 3 s long, whatever its content.
        server.sendAlarm(BERND, alarmJson("Sprachalarm"), voice = ByteArray(64))
        receivePush(server.pushes(ANNA).last())
        val alert = nextAlert()
        val voice = settings(alert).sounds.last().audioUri
        val service = runAlert(alert)
        idle()
        val player = players.single()
        // One player serves both parts: it starts with the tone and, after 5 s of looper time, has
        // been switched to the voice URI and is playing again.
        assertEquals("martinshorn", player.sourceUri.lastPathSegment)

        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(voice, player.sourceUri)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        // At 35 s of looper time the service still runs and by 41 s it has stopped itself, which
        // brackets the end of the alert between the two points.
        looper.idleFor(Duration.ofSeconds(30))
        assertFalse(shadowOf(service.get()).isStoppedBySelf)
        looper.idleFor(Duration.ofSeconds(6))
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun aTapOnTheAlarmNotificationStopsTheAlertAndOpensItsAlarmsDetail() {
        signIn(ANNA)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val id = server.sendAlarm(BERND, alarmJson("Kellerbrand"))
        receivePush(server.pushes(ANNA).last())
        val alert = nextAlert()
        runAlert(alert)
        // A second alarm is notified before the first one's notification is tapped.
        server.sendAlarm(BERND, alarmJson("Ölspur"))
        receivePush(server.pushes(ANNA).last())
        runAlert(nextAlert())
        idle()

        // The first alarm's content intent is sent while a later alarm is also notified, so it has
        // to name its own alarm.
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(settings(alert).notificationId).contentIntent.send()
        idle()

        assertEquals(AlarmNotificationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Activities started before the detail, such as popups, are consumed and skipped.
        val detail = waitFor("the detail") { shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className == AlarmDetailActivity::class.java.name } }
        assertEquals(id, detail.getStringExtra(AlarmDetailActivity.EXTRA_ALARM_ID))
    }

    @Test
    fun anUpdatePushAlertsTheChangeAboveTheAlarmText() {
        signIn(ANNA)
        val id = server.sendAlarm(BERND, alarmJson("Brand Scheune"))
        // The update is posted before the push is read, so the member's last push is the update's.
        postUpdate(id, "Zufahrt über Feldweg")
        receivePush(server.pushes(ANNA).last())

        assertEquals("Zufahrt über Feldweg\nBrand Scheune", settings(nextAlert()).text.message)
        val popup = BlaulichtHost.start(nextActivity())
        assertTrue(texts(popup).containsAll(listOf("Alarm Update", "Zufahrt über Feldweg\nBrand Scheune")))

        // The server names changed fields by keyword; the app lists them in words.
        postUpdate(id, "geolocation, groups")
        receivePush(server.pushes(ANNA).last())
        // Each changed field becomes a bullet line under a heading, followed by a blank line and
        // the alarm text.
        assertEquals("Der Alarm wurde geändert:\n* Adresse\n* Gruppen\n\nBrand Scheune", settings(nextAlert()).text.message)
    }

    @Test
    fun whenTheAlarmCannotBeLoadedThePushTextIsAlertedAsFallback() {
        signIn(ANNA)
        server.sendAlarm(BERND, alarmJson("Wasserschaden"))
        // Map plus pair replaces message_id, so the push names a message the server cannot return
        // and the app has only the push text.
        val push = server.pushes(ANNA).last() + ("message_id" to "unknown-message")

        receivePush(push)

        val settings = settings(nextAlert())
        val popup = nextActivity()
        // The fallback alert lasts 15 s instead of the alarm's 30, offers no actions, marks the
        // popup as SMS and stores nothing.
        assertEquals(15, settings.durationSeconds)
        assertEquals("Wasserschaden", settings.text.message)
        assertTrue(settings.text.actions.isEmpty())
        assertTrue(popup.getBooleanExtra(PopupActivity.EXTRA_SMS, false))
        assertTrue("Wasserschaden" in texts(BlaulichtHost.start(popup)))
        assertFalse(runBlocking { app.database.alarmDao().hasAlarmsSuspending() })
    }

    /** The phone has a torch, lets the app write the brightness, and shows notifications. */
    private fun phoneWithTorchAndBrightness() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 120)
    }

    /** The author sends an update through the alarm's update page (the web view the app opens for it). */
    private fun postUpdate(alarmId: String, text: String) {
        // The update page URL comes from sendUpdateLink.url in the alarm as its author receives
        // it.
        val page = JsonParser.parseString(server.alarm(alarmId, BERND)).asJsonObject.getAsJsonObject("sendUpdateLink").get("url").asString
        (URL(page).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            // The text goes out form-encoded; URLEncoder turns spaces into plus signs and
            // non-ASCII letters into UTF-8 percent escapes.
            outputStream.use { it.write("text=${URLEncoder.encode(text, "UTF-8")}".toByteArray()) }
            // check throws IllegalStateException on any other status, so a refused update fails
            // the test here.
            check(responseCode == 200)
            disconnect()
        }
    }
}
