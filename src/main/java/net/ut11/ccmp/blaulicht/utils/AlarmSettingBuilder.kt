/*
 * Turns the active preferences and the inputs for one alarm into the AlarmSettings that
 * AlarmNotificationService plays. isAlarm chooses between the alarm and the info values for
 * duration, vibration, volume and sound. Flashlight, maximum brightness, the rising volume and the
 * spoken audio message apply only to alarms. SILENT mode lowers only the priority.
 */
package net.ut11.ccmp.blaulicht.utils

import androidx.core.net.toUri

import kotlin.math.min

import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AlarmSettings
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AlarmText
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AudioJob
import net.ut11.ccmp.blaulicht.features.alarmnotification.services.Default
import net.ut11.ccmp.blaulicht.features.alarmnotification.services.IncreaseSteadily
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences

class AlarmSettingBuilder(
    private val preferences: BlaulichtModeAndGeneralPreferences
) {
    fun buildAlarmSettings(notificationId: Int, mode: NotificationMode, isAlarm: Boolean, alarmText: AlarmText, audioUrl: String?,
                           durationOverride: Int? = null)
    : AlarmSettings {
        val audioJobs = getAudioJobs(isAlarm, audioUrl)

        // An override is used as given, even a negative one; otherwise the duration is the alarm
        // or info preference.
        val duration = durationOverride ?: if (isAlarm) preferences.getAlertDuration() else preferences.getInfoDuration()

        // The volume rise lasts at most 10: duration 6 gives 6, 30 gives 10, and a negative
        // duration gives 10. Priority is low only in SILENT mode.
        return AlarmSettings(
            notificationId,
            audioJobs,
            duration,
            if (isAlarm) preferences.getAlarmVibrationSettings() else preferences.getInfoVibrationSettings(),
            isAlarm && preferences.isFlashlightEnabled(),
            isAlarm && preferences.isMaxBrightnessEnabled(),
            if (isAlarm && preferences.getIncreaseVolumeSteadily())
                if (duration < 0) IncreaseSteadily(10) else IncreaseSteadily(min(duration, 10))
            else Default,
            alarmText,
            priority = if (mode == NotificationMode.SILENT) AlarmSettings.PRIORITY_LOW else AlarmSettings.PRIORITY_HIGH
        )
    }

    private fun getAudioJobs(isAlarm: Boolean, audioUrl: String?): List<AudioJob> {
        // A volume of 0 gives no audio jobs at all, not even the audio message.
        val volume = if (isAlarm) preferences.getAlertVolumePercent() else preferences.getInfoVolumePercent()
        if (volume == 0) return emptyList()
        val jobs = mutableListOf<AudioJob>()

        // Load and prepare audio job for notification sound
        val notificationSound = if (isAlarm) preferences.getNotificationSound() else preferences.getInformationSound()
        // The audio message is only played for alarms with TTS on and an audio URL, which updates
        // never pass.
        val isTtsActive = isAlarm && preferences.isTtsActive() && audioUrl != null
        if (notificationSound.isNotEmpty()) {
            // With an audio message the sound plays for the pre-voice duration so the message
            // follows. Without one, alarms loop the sound and info messages play it once.
            val playDuration = if (isTtsActive) preferences.getPreVoiceAlertDuration() else if (isAlarm) AudioJob.DURATION_ENDLESS else AudioJob.ONCE
            jobs.add(AudioJob(null, notificationSound.toUri(), playDuration, volume, isAlarm))
        }

        // If tts is true, add audio job for audio message
        if (isTtsActive) {
            jobs.add(
                AudioJob("tts", audioUrl.toUri(), AudioJob.ONCE, volume, isAlarm)
            )
        }

        return jobs
    }
}
