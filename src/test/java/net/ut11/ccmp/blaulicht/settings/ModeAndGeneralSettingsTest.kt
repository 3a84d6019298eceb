/*
 * Drives the mode-and-general settings screen in custom mode through its own widgets and checks
 * that each change is written to the default shared preferences under its key. It then taps the
 * test alarm and reads the AlarmSettings parcel from the next started service. Every step clicks a
 * view and then runs the main looper with idle(). Only after that does it read preferences or look
 * up a dialog by its tag in the settings fragment's child fragment manager. The custom mode is
 * stored before the activity starts, and each later section relies on the screen still holding the
 * earlier choices.
 */
package net.ut11.ccmp.blaulicht.settings

import android.view.MotionEvent
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.google.android.material.slider.Slider
import host.BlaulichtHost
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AlarmSettings
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.VibrationSettings
import net.ut11.ccmp.blaulicht.features.settings.CustomSettingsToggle
import net.ut11.ccmp.blaulicht.features.settings.ModeAndGeneralSettingsActivity
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ModeAndGeneralSettingsTest : ServerTestBase() {

    /**
     * A getter, not a stored value: each read fetches the default preferences of the app that the
     * current test runs.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Test
    fun `the custom mode keeps sound, duration, vibration and flash and the test alarm plays with them`() {
        BlaulichtModeAndGeneralPreferences.getDefault().setNotificationMode(NotificationMode.CUSTOM)
        val activity = BlaulichtHost.start(ModeAndGeneralSettingsActivity.getIntent(app)) as AppCompatActivity
        val fragment = activity.supportFragmentManager.findFragmentByTag("mode-and-general")!!

        // One click on each toggle's root flips its stored switch. The fallbacks passed to
        // getBoolean are the opposite of the expected values, so a key that was never written
        // fails the assertion.
        activity.findViewById<CustomSettingsToggle>(R.id.cst_vibration)!!.binding.root.performClick()
        activity.findViewById<CustomSettingsToggle>(R.id.cst_flashlight)!!.binding.root.performClick()
        idle()
        assertFalse(prefs.getBoolean("vibration", true))
        assertTrue(prefs.getBoolean("flashlight_enabled", false))

        // The alarm's own volume instead of the phone's: switched on, then 30 % dragged on the slider.
        activity.findViewById<CustomSettingsToggle>(R.id.cst_override_system_volume)!!.binding.root.performClick()
        // The looper runs after the override is switched on and before the slider is touched, so
        // the click's posted work is done first.
        idle()
        val slider = activity.findViewById<Slider>(R.id.s_override_system_volume)!!
        // The touch point lies 30 % of the way along the track, measured from the track's start
        // after its side padding. For example, with 20 px padding and a 1000 px track, x = 20 +
        // 300 = 320. The y coordinate is the slider's vertical middle.
        val x = slider.trackSidePadding + slider.trackWidth * 0.3f
        val y = slider.height / 2f
        // A down and an up at the same point, 50 ms apart, with no move in between: a tap that
        // sets the value at the touched spot, read back as 30.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
        assertTrue(prefs.getBoolean("override_system_volume", false))
        assertEquals(30, prefs.getInt("alert_volume", 0))

        activity.findViewById<TextView>(R.id.btn_alarm_sound)!!.performClick()
        idle()
        // The sound chooser is a DialogFragment in the settings fragment's child fragment manager,
        // not the activity's, so it is looked up there by tag.
        val ringtones = fragment.childFragmentManager.findFragmentByTag("alarm_sound_dialog") as DialogFragment
        val list = ringtones.dialog!!.findViewById<ListView>(R.id.list)!!
        // The row index is found by matching the adapter's item text. first throws if no item
        // equals "Signalhorn", which fails the test at this point.
        val horn = (0 until list.adapter.count).first { list.adapter.getItem(it) == "Signalhorn" }
        list.performItemClick(list.getChildAt(horn), horn, horn.toLong())
        ringtones.dialog!!.findViewById<TextView>(R.id.btn_done)!!.performClick()
        idle()
        // The choice is stored as a resource URI of the raw horn sound, and the button label ends
        // with the chosen sound's name.
        assertEquals("android.resource://net.ut11.ccmp.blaulicht/raw/horn", prefs.getString("notification_sound", null))
        assertTrue(activity.findViewById<TextView>(R.id.btn_alarm_sound)!!.text.endsWith(": Signalhorn"))

        activity.findViewById<TextView>(R.id.btn_alarm_duration)!!.performClick()
        idle()
        val duration = (fragment.childFragmentManager.findFragmentByTag("alert_duration_dialog") as DialogFragment).dialog!!
        // 1 minute and 30 seconds are stored as 1 × 60 + 30 = 90 seconds, and the label shows them
        // as "1m 30s".
        duration.findViewById<NumberPicker>(R.id.minutes)!!.value = 1
        duration.findViewById<NumberPicker>(R.id.seconds)!!.value = 30
        duration.findViewById<TextView>(R.id.btn_save)!!.performClick()
        idle()
        assertEquals(90, prefs.getInt("alert_duration", 0))
        assertTrue(activity.findViewById<TextView>(R.id.btn_alarm_duration)!!.text.endsWith(": 1m 30s"))

        // No idle is run here: the click itself starts the service. The parcel carries 10 seconds
        // rather than the stored 90. Vibration NONE, the flashlight, the horn URI and the 30 %
        // volume do follow the stored settings.
        activity.findViewById<TextView>(R.id.btn_test_alarm)!!.performClick()
        val service = shadowOf(app).nextStartedService
        // getParcelableExtra(String) without a class argument is deprecated from API 33 on, so the
        // warning is suppressed here.
        @Suppress("DEPRECATION")
        val alarm = service.getParcelableExtra<AlarmSettings>("settings")!!
        assertEquals(10, alarm.durationSeconds)
        assertEquals(VibrationSettings.NONE, alarm.vibrate)
        assertTrue(alarm.flashlight)
        assertEquals("android.resource://net.ut11.ccmp.blaulicht/raw/horn", alarm.sounds.single().audioUri.toString())
        assertEquals(30, alarm.sounds.single().overrideVolumePercent)
    }
}
