/*
 * Checks the alert settings an alarm yields under each preference, without a push. alarm builds an
 * Alarm with the app's Gson, and raise passes it to AlarmNotificationServicesManager.doAlert and
 * reads the settings of the alert service that starts. alert or sounds then flatten those settings
 * into a string or list to compare. Preferences go through the store the settings screens use and
 * are not reset between assertions, so each assertion sees everything set before it in the same
 * test.
 */
package net.ut11.ccmp.blaulicht.alarm

import android.media.AudioManager
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.database.entity.AlarmProfileGroupEntity
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AlarmSettings
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.preferences.SharedPreferencesDataStore
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTime
import net.ut11.ccmp.blaulicht.features.settings.silenttime.TimeOfDay
import net.ut11.ccmp.blaulicht.features.settings.silenttime.TimeSpan
import net.ut11.ccmp.blaulicht.features.settings.silenttime.WeeklyTime
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.AvailabilityAdvancedSettings
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository
import net.ut11.ccmp.blaulicht.repository.SettingsRepository
import net.ut11.ccmp.blaulicht.utils.AlarmNotificationServicesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date

/** The rules that decide how an alarm or info sounds: modes, silent times, availability, profiles, infos, the voice message. */
class AlertRulesTest : AlarmTestBase() {

    private val audio get() = app.getSystemService(AudioManager::class.java)!!

    /** The settings screens write here (the app's default preferences). */
    private val preferences get() = BlaulichtModeAndGeneralPreferences.getCustom(SharedPreferencesDataStore.getDefault(app))

    /**
     * The ring volume of 5 as a percentage of the stream's maximum, by integer division: a maximum
     * of 7 would give 500 / 7 = 71.
     */
    private val ringPercent get() = 5 * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_RING)

    @Test
    fun modesDecideSoundVolumeVibrationTorchAndChannel() {
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        // Before any mode is chosen the alarm sounds at 100 % with vibration, torch and brightness
        // for 40 s.
        assertEquals("martinshorn@100 vibrate=-1 torch brightness high 40s", alert(alarm()))

        preferences.setNotificationMode(NotificationMode.SILENT)
        assertEquals("vibrate=0 low 40s", alert(alarm()))
        preferences.setNotificationMode(NotificationMode.VIBRATION)
        assertEquals("vibrate=-1 high 40s", alert(alarm()))
        preferences.setNotificationMode(NotificationMode.PHONE)
        assertEquals("martinshorn@$ringPercent vibrate=-1 high 40s", alert(alarm()))
        // The silent ringer stays set for the custom case below, which still plays at 30 % because
        // it overrides the system volume.
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        assertEquals("vibrate=0 high 40s", alert(alarm()))

        preferences.apply {
            setNotificationMode(NotificationMode.CUSTOM)
            setOverridingSystemVolume(true)
            setAlertVolumePercent(30)
            setVibrationEnabled(false)
            setAlertDuration(90)
        }
        assertEquals("martinshorn@30 vibrate=0 high 90s", alert(alarm()))
    }

    @Test
    fun silentTimesSilenceAlarmsOrLeaveThemVibrating() {
        val now = Date()
        // Days are Calendar.DAY_OF_WEEK values 1 to 7, so this active window from 00:00 to 23:59
        // covers every day.
        val allWeek = WeeklyTime(intArrayOf(1, 2, 3, 4, 5, 6, 7), TimeOfDay(0, 0), TimeOfDay(23, 59), true)
        preferences.setSilentTime(SilentTime(arrayOf(allWeek), emptyArray()))
        assertEquals("vibrate=0 low 40s", alert(alarm()))
        preferences.setVibrateInSilentTimes(true)
        assertEquals("vibrate=-1 high 40s", alert(alarm()))
        preferences.setVibrateInSilentTimes(false)

        // An inactive window and one that leaves out today both give the full alert, so only an
        // active window on today's day silences.
        preferences.setSilentTime(SilentTime(arrayOf(allWeek.copy(isActive = false)), emptyArray()))
        assertEquals("martinshorn@100 vibrate=-1 torch brightness high 40s", alert(alarm()))
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val otherDays = (1..7).filter { it != today }.toIntArray()
        preferences.setSilentTime(SilentTime(arrayOf(allWeek.copy(days = otherDays)), emptyArray()))
        assertEquals("martinshorn@100 vibrate=-1 torch brightness high 40s", alert(alarm()))

        // A one-off span from one hour (3,600,000 ms) before now to one hour after silences the
        // same way a weekly window does.
        val oneOff = TimeSpan(Date(now.time - 3_600_000), Date(now.time + 3_600_000), true)
        preferences.setSilentTime(SilentTime(emptyArray(), arrayOf(oneOff)))
        assertEquals("vibrate=0 low 40s", alert(alarm()))
    }

    @Test
    fun inCustomModeTheProfileOfTheAlarmsGroupDecides() {
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        preferences.setNotificationMode(NotificationMode.CUSTOM)
        runBlocking(Dispatchers.IO) {
            val profiles = app.database.alarmProfileDao()
            profiles.saveByUid("p-as", "Atemschutz", mapOf(
                "notification_mode" to NotificationMode.CUSTOM.value, "override_system_volume" to true,
                "alert_volume" to 30, "vibration" to false, "notification_sound" to "android.resource://net.ut11.ccmp.blaulicht/raw/horn",
            ))
            // The row links customer K1001 and group code AS to profile p-as; K1001 is the
            // customerId the alarm JSON carries.
            profiles.saveGroups("p-as", listOf(AlarmProfileGroupEntity("K1001", "AS", "p-as")))
        }

        // An alarm in group AS takes the profile's horn tone at 30 % without vibration; one in Z1
        // has no profile and follows the ring volume.
        assertEquals("horn@30 vibrate=0 high 40s", alert(alarm(group = "AS")))
        assertEquals("martinshorn@$ringPercent vibrate=-1 high 40s", alert(alarm(group = "Z1")))
    }

    @Test
    fun whileTheMemberIsUnavailableTheAlarmIsSilentAndShowsThePopupOnlyIfChosen() {
        signIn(ANNA)
        // The member's settings are refreshed from the server before availability is changed.
        runBlocking { SettingsRepository(app.apiRequests, app.settings, app).refreshSettings(true) }
        val availability = AvailabilityRepository(app.apiRequests, app.database)
        await(availability.updateAvailabilityStatus("K1001", AvailabilityStatus.UNAVAILABLE))

        // Only the last two flags vary in this test: the last one alone brings the popup back, and
        // the fifth as well restores the full alert.
        await(availability.updateAvailabilitySettings("K1001", AvailabilityAdvancedSettings(false, false, null, false, false, false)))
        assertEquals("vibrate=0 low 40s", alert(alarm()))
        assertNull(popupAfterAlert())

        await(availability.updateAvailabilitySettings("K1001", AvailabilityAdvancedSettings(false, false, null, false, false, true)))
        assertEquals("vibrate=0 low 40s", alert(alarm()))
        assertNotNull(popupAfterAlert())

        await(availability.updateAvailabilitySettings("K1001", AvailabilityAdvancedSettings(false, false, null, false, true, true)))
        assertEquals("martinshorn@100 vibrate=-1 torch brightness high 40s", alert(alarm()))
    }

    @Test
    fun infosSoundTheirOwnToneForFiveSeconds() {
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        // An info plays its own horn tone at the ring volume without vibration and lasts 5 s
        // instead of the alarm's 40 s.
        assertEquals("horn@$ringPercent vibrate=0 high 5s", alert(alarm(type = "info")))
        preferences.setInfoIsLoud(true)
        assertEquals("horn@100 vibrate=0 high 5s", alert(alarm(type = "info")))
        // Loud infos raise the tone to 100 %; PHONE mode then goes back to the ring volume and
        // changes the vibration value.
        preferences.setNotificationMode(NotificationMode.PHONE)
        assertEquals("horn@$ringPercent vibrate=-1 high 5s", alert(alarm(type = "info")))
    }

    @Test
    fun theVoiceMessageFollowsAShortTone() {
        val voice = ""","audioUrl":"http://127.0.0.1/files/voice.m4a""""
        // Each entry is id, file name and duration: the tone plays first for the pre-voice time of
        // 5 s, and the voice message follows it.
        assertEquals(listOf("null martinshorn 5", "tts voice.m4a -2"), sounds(alarm(extra = voice)))
        preferences.setPreVoiceAlertDuration(2)
        assertEquals(listOf("null martinshorn 2", "tts voice.m4a -2"), sounds(alarm(extra = voice)))
        // An update of the alarm does not play the voice message again.
        assertEquals(listOf("null martinshorn -120"), sounds(alarm(extra = voice), updateId = "U1"))
        // With immediate playback turned off only the tone is listed, although the pre-voice time
        // is still 2.
        preferences.setPlayAlertAudioImmediately(false)
        assertEquals(listOf("null martinshorn -120"), sounds(alarm(extra = voice)))
    }

    /**
     * The id depends on the group and the end date lies far in the future; extra is placed after
     * it and must start with a comma.
     */
    private fun alarm(type: String = "alarm", group: String = "Z1", extra: String = ""): Alarm = app.gson.fromJson(
        """{"id":"A-$group","type":"$type","customerId":"K1001","needsAcknowledgement":true,"infoText":"Probe",
            "author":{"msisdn":"+43660000002","name":"Bernd Huber"},"alarmGroups":[{"code":"$group","name":"$group"}],"endDate":"2099-01-01T00:00:00.000Z" $extra}""",
        Alarm::class.java,
    )

    private fun raise(alarm: Alarm, updateId: String? = null): AlarmSettings {
        // nextAlert waits for the alert service that doAlert starts and consumes it, so each raise
        // reads its own settings; updateId marks the call as an alarm update.
        AlarmNotificationServicesManager(app, alarm, false, updateId, null).doAlert()
        return settings(nextAlert())
    }

    /** What the alert does: its sounds (tone@volume), vibration, torch, brightness, notification channel and duration. */
    private fun alert(alarm: Alarm): String = raise(alarm).run {
        (sounds.map { "${it.audioUri.lastPathSegment}@${it.overrideVolumePercent}" } + "vibrate=${vibrate.durationSeconds}" +
            listOfNotNull("torch".takeIf { flashlight }, "brightness".takeIf { maxBrightness }) +
            (if (priority == AlarmSettings.PRIORITY_HIGH) "high" else "low") + "${durationSeconds}s").joinToString(" ")
    }

    /** The popup that the last alert opened, if any (the alert opens it right after starting the service). */
    private fun popupAfterAlert() = runCatching { waitFor("the popup", 1000) { shadowOf(app).nextStartedActivity } }.getOrNull()

    /**
     * Subscribes with a completion handler only and polls the flag through waitFor, which fails
     * after its default 10 s.
     */
    private fun await(request: Completable) {
        var done = false
        request.subscribe { done = true }
        // takeIf turns false into null, on which waitFor keeps polling.
        waitFor("the availability on the server") { done.takeIf { it } }
    }

    /**
     * Each sound as id, file name and duration; a sound without an id prints as null.
     */
    private fun sounds(alarm: Alarm, updateId: String? = null) =
        raise(alarm, updateId).sounds.map { "${it.id} ${it.audioUri.lastPathSegment} ${it.durationSeconds}" }
}
