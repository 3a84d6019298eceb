/*
 * Builds the settings screen for the notification mode that is currently selected. onCreateView
 * inflates the view binding, adds the section for that mode (loud toggles, the custom-mode section
 * or an empty notice) and then adds the general controls, whose visibility also depends on the
 * mode. Toggles and the volume slider write through one shared-preferences data store. The
 * ringtone and duration dialogs run as child fragments, read that store back through the dialog
 * interfaces and report when they hide, so the matching button labels are rebuilt. The binding is
 * usable only between onCreateView and onDestroyView.
 */
package net.ut11.ccmp.blaulicht.features.settings

import android.app.PendingIntent
import android.media.RingtoneManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.BuildConfig
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmnotification.AlarmNotificationService
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AlarmText
import net.ut11.ccmp.blaulicht.features.alarmnotification.services.MaxBrightnessService
import net.ut11.ccmp.blaulicht.features.settings.duration.DurationDialog
import net.ut11.ccmp.blaulicht.features.settings.duration.DurationDialogInterface
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.preferences.SharedPreferencesDataStore
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialog
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialogInterface
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneSettingsUtils
import net.ut11.ccmp.blaulicht.utils.AlarmSettingBuilder
import net.ut11.ccmp.blaulicht.utils.showDialog
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import net.ut11.ccmp.blaulicht.databinding.FragmentSettingsModeAndGeneralBinding
import kotlin.math.abs

/**
 * Implements both dialog interfaces, so a child RingtoneDialog or DurationDialog gets its data
 * store and preferences from this fragment and calls back here when it closes.
 */
@AndroidEntryPoint
class ModeAndGeneralSettingsFragment : Hilt_ModeAndGeneralSettingsFragment(), RingtoneDialogInterface, DurationDialogInterface {

	/**
	 * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
	 * hierarchy between those calls.
	 */
	private var _binding: FragmentSettingsModeAndGeneralBinding? = null

	override val systemMode: SystemUi = SystemUi(statusBarColor = R.attr.colorPrimaryDark, isStatusBarLight = false)

	/**
	 * Lazy because requireContext needs an attached fragment; the first access happens during view
	 * creation.
	 */
	private val dataStore by lazy { SharedPreferencesDataStore(preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())) }
	private val settings by lazy { BlaulichtModeAndGeneralPreferences.getDefault() }

	/**
	 * Throws if read before onCreateView or after onDestroyView, which is why deferred work must
	 * check _binding first.
	 */
	private val binding get() = _binding!!

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = FragmentSettingsModeAndGeneralBinding.inflate(inflater, container, false)

		// The mode is read once, when the view is created. LOUD and CUSTOM add their own sections,
		// while SILENT, VIBRATION and PHONE show only the empty notice. A mode changed elsewhere
		// takes effect here only when the view is created again.
		when (settings.getNotificationMode()) {
			NotificationMode.LOUD -> addLoudModeSettings()
			NotificationMode.SILENT -> addEmptySettings()
			NotificationMode.VIBRATION -> addEmptySettings()
			NotificationMode.CUSTOM -> addCustomModeSettings()
			NotificationMode.PHONE -> addEmptySettings()
		}
		addGeneralSettings()
		return binding.root
	}

	override fun onResume() {
		super.onResume()
		// Set on every resume, so the title follows the mode's titleResId even after other screens
		// have changed it.
		requireActivity().title = getString(settings.getNotificationMode().titleResId)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	private fun setCurrentSoundName() {
		// Main.immediate runs the block at once when already on the main thread. The view
		// lifecycle scope cancels it once the view is destroyed. The text before the first colon
		// is kept, so "Alarm sound: Old" becomes "Alarm sound: " followed by the current sound
		// name.
		viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
			binding.btnAlarmSound.text = StringBuilder(binding.btnAlarmSound.text.split(":").first())
					.append(": ${RingtoneSettingsUtils.getCurrentSoundName(requireContext(), settings.getNotificationSound())}")
					.toString()
		}
	}

	private fun setCurrentAlarmDuration() {
		val alarmDuration = settings.getAlertDuration()
		binding.btnAlarmDuration.apply {
			text = StringBuilder(text.split(":").first())
				.apply {
					// A negative stored duration means endless. This can only come from the
					// alert-duration dialog, which is opened with endlessAllowed = true.
					if (alarmDuration < 0) {
						append(": ${getString(R.string.settings_endless)}")
					} else {
						// Example: 125 gives "2m 5s", after the label prefix before the first
						// colon.
						val alarmDurationSeconds = abs(alarmDuration) % 60
						append(": ${abs(alarmDuration) / 60}m ${alarmDurationSeconds}s")
					}
				}
				.toString()
		}
	}

	private fun setCurrentPreVoiceAlarmDuration() {
		val preVoiceAlarmDuration = settings.getPreVoiceAlertDuration()
		binding.btnSoundDurationBeforeTts.apply {
			// Same label-prefix rule as above, e.g. 90 gives "1m 30s". There is no endless branch
			// here because this dialog is opened with endlessAllowed = false.
			text = StringBuilder(text.split(":").first())
				.append(
					": ${preVoiceAlarmDuration / 60}m ${preVoiceAlarmDuration % 60}s"
				)
				.toString()
		}
	}

	/**
	 * The dialogs call these getters to reach the same data store and preferences that the toggles
	 * use, so a value they write shows up here.
	 */
	override fun getRingtoneDataStore(): PreferenceDataStore {
		return dataStore
	}

	override fun getBlaulichtModeAndGeneralPreferences(): BlaulichtModeAndGeneralPreferences {
		return settings
	}

	/**
	 * Rebuilds the label when the ringtone dialog closes, so it shows the sound that was just
	 * chosen.
	 */
	override fun onRingtoneDialogHiding() {
		setCurrentSoundName()
	}

	override fun getDurationDataStore(): PreferenceDataStore {
		return dataStore
	}

	/**
	 * Both duration dialogs share this single callback, so both labels are rebuilt no matter which
	 * dialog closed.
	 */
	override fun onDurationDialogHiding() {
		setCurrentAlarmDuration()
		setCurrentPreVoiceAlarmDuration()
	}

	private fun addGeneralSettings() {
		val notificationMode = settings.getNotificationMode()
		val loudMode = notificationMode == NotificationMode.LOUD
		val silentMode = notificationMode == NotificationMode.SILENT
		val vibrationMode = notificationMode == NotificationMode.VIBRATION

		// Popup, brightness and flashlight are hidden in loud mode. The sound, TTS, steady-volume
		// and pre-TTS duration controls are hidden in silent and vibration modes.
		binding.cstShowPopup.isVisible = !loudMode
		binding.cstBrightness.isVisible = !loudMode
		binding.cstFlashlight.isVisible = !loudMode
		binding.btnAlarmSound.isVisible = !silentMode && !vibrationMode
		binding.btnTts.isVisible = !silentMode && !vibrationMode
		binding.cstIncreaseVolumeSteadily.isVisible = !silentMode && !vibrationMode
		binding.btnSoundDurationBeforeTts.isVisible = !silentMode && !vibrationMode
		binding.tvVersion.text = getString(R.string.preference_main_version_name, BuildConfig.VERSION_NAME)

		// Fills in the initial labels before any dialog has been opened.
		setCurrentSoundName()
		setCurrentAlarmDuration()
		setCurrentPreVoiceAlarmDuration()

		// The dialog writes the "notification_sound" key through getRingtoneDataStore and then
		// triggers onRingtoneDialogHiding.
		binding.btnAlarmSound.setOnClickListener {
			childFragmentManager.showDialog(
				RingtoneDialog.newInstance(
					settingsKey = "notification_sound",
					ringToneType = RingtoneManager.TYPE_NOTIFICATION,
					showSilent = true,
					showExtraRingtones = true,
					showDefault = true,
				),
				"alarm_sound_dialog"
			)
		}

		binding.btnAlarmDuration.setOnClickListener {
			childFragmentManager.showDialog(
				DurationDialog.newInstance(
					endlessAllowed = true,
					key = "alert_duration",
				),
				"alert_duration_dialog"
			)
		}

		// Each toggle reads and writes its key in dataStore and uses defaultSwitchValue when the
		// key is unset.
		binding.cstFlashlight.data = (
			CustomSettingsToggle.CustomSettingsToggleData(
				title = R.string.preference_flashlight_title,
				summary = R.string.preference_flashlight_summary,
				key = "flashlight_enabled",
				dataStore = dataStore,
				defaultSwitchValue = false,
			)
		)
		binding.cstBrightness.data = (
			CustomSettingsToggle.CustomSettingsToggleData(
				title = R.string.preference_max_brightness_title,
				summary = R.string.preference_max_brightness_summary,
				key = "max_brightness_enabled",
				dataStore = dataStore,
				defaultSwitchValue = false,
			) { isChecked: Boolean ->
				if (isChecked && !MaxBrightnessService.isPermissionGranted(requireContext())) {
					binding.cstBrightness.undo()
					MaxBrightnessService.promptEnableWriteSettings(requireContext())
				}
			}
		)
		binding.btnTts.data = (
			CustomSettingsToggle.CustomSettingsToggleData(
				title = R.string.preference_audio_alert_play_immediately_title,
				summary = R.string.settings_play_tts_explain,
				key = "audio_alert_immediately",
				dataStore = dataStore,
				defaultSwitchValue = true,
			) { isChecked: Boolean ->
				if (binding.btnTts.isVisible) {
					binding.btnSoundDurationBeforeTts.isEnabled = isChecked
					binding.btnSoundDurationBeforeTts.isVisible = isChecked
				}
			}
		)

		binding.btnSoundDurationBeforeTts.setOnClickListener {
			val dialog = DurationDialog.newInstance(
				endlessAllowed = false,
				key = "pre_voice_alert_duration",
			)
			// Added with commitAllowingStateLoss instead of showDialog, so a tap after the state
			// has been saved does not throw.
			childFragmentManager.beginTransaction()
				.add(dialog, "pre_voice_alert_duration_dialog")
				.commitAllowingStateLoss()
		}

		binding.btnTestAlarm.setOnClickListener {
			val alarmSettingBuilder = AlarmSettingBuilder(preferences = settings)
			val notificationMode = settings.getNotificationMode()
			// This local shadows the fragment's settings property and holds the built alarm
			// settings. The notification click sends the service's stop intent with notification
			// removal, and the duration override is 10.
			val settings = alarmSettingBuilder.buildAlarmSettings(
				notificationId = 99,
				mode = notificationMode,
				isAlarm = true,
				alarmText = AlarmText(
					title = requireContext().getString(R.string.preference_test_volume_title),
					message = requireContext().getString(R.string.preference_test_volume_text),
					type = requireContext().getString(R.string.alarmdetail_alarm_type_alarm),
					clickAction = PendingIntent.getService(
						requireContext(),
						9002,
						AlarmNotificationService.stopIntent(
							context = requireContext(),
							removeNotification = true
						),
						PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
					),
					actions = listOf(),
					canVibrate = true
				),
				null,
				durationOverride = 10
			)
			// Runs the alarm service with these settings, so the test uses the current mode and
			// preferences.
			AlarmNotificationService.start(requireContext(), settings)
		}

		binding.cstIncreaseVolumeSteadily.data = (
			CustomSettingsToggle.CustomSettingsToggleData(
				title = R.string.settings_increase_volume_steadily,
				summary = R.string.settings_increase_volume_steadily_explain,
				key = "increase_volume_steadily",
				dataStore = dataStore,
				defaultSwitchValue = false,
			)
		)


		// Pop-up alarm defaults to on when the key has never been written.
		binding.cstShowPopup.data = (
			CustomSettingsToggle.CustomSettingsToggleData(
				title = R.string.settings_popup_alarm,
				summary = R.string.settings_popup_alarm_explain,
				key = "show_popup",
				dataStore = dataStore,
				defaultSwitchValue = true
			)
		)
	}

	private fun addEmptySettings() {
		// Shown for SILENT, VIBRATION and PHONE, which have no mode-specific controls.
		binding.tvEmpty.isVisible = true
	}

	private fun addCustomModeSettings() {

		// All of these views are revealed only in custom mode.
		binding.tvNotificationProfiles.isVisible = true
		binding.tvNotificationProfilesExplain.isVisible = true
		binding.mvcNotificationProfilesContainer.isVisible = true
		binding.cstOverrideSystemVolume.isVisible = true
		binding.sOverrideSystemVolume.isVisible = true
		binding.cstVibration.isVisible = true

		// The safe cast means the click does nothing when the fragment is hosted by any other
		// activity.
		binding.btnNotificationProfiles.setOnClickListener {
			(activity as? ModeAndGeneralSettingsActivity)?.onShowProfileSettingsClicked()
		}

		binding.cstOverrideSystemVolume.data = (
			CustomSettingsToggle.CustomSettingsToggleData(
				title = R.string.settings_loud_title,
				summary = R.string.preference_override_volume_summary_on,
				summaryOff = R.string.preference_override_volume_summary_off,
				key = "override_system_volume",
				dataStore = dataStore,
				defaultSwitchValue = false,
			) { isChecked ->
				binding.sOverrideSystemVolume.isEnabled = isChecked
				binding.sOverrideSystemVolume.isVisible = isChecked
			}
		)
		// Deferred until after onCreateView returns. The null check skips the work once the view
		// is gone, so binding is not touched after onDestroyView has cleared
		// it.
		Handler(Looper.getMainLooper()).post {
            // Runs only after the post is handled. Skipping when _binding is null stops the work
            // from touching a view that has already been torn down.
            if (_binding == null) {
                return@post
            }
			// Range 0 to 100 in whole steps, so the stored alert_volume is a whole percent, e.g.
			// 42.
			binding.sOverrideSystemVolume.valueFrom = 0f
			binding.sOverrideSystemVolume.valueTo = 100f
			binding.sOverrideSystemVolume.stepSize = 1f
			binding.sOverrideSystemVolume.value = settings.getAlertVolumePercent().toFloat()
			binding.sOverrideSystemVolume.addOnChangeListener { _, value, fromUser ->
				if (fromUser) {
					// The listener is added after the initial value is set, and fromUser filters
					// out programmatic changes, so only user drags are written.
					dataStore.putInt("alert_volume", value.toInt())
				}
			}
		}

		binding.cstVibration.data = (
			CustomSettingsToggle.CustomSettingsToggleData(
				title = R.string.preference_vibration_title,
				summary = R.string.preference_vibration_summary,
				key = "vibration",
				dataStore = dataStore,
				defaultSwitchValue = false,
			)
		)
	}

	private fun addLoudModeSettings() {
		// Both loud-mode toggles are hidden by default and made visible only here.
		binding.cstSafeHearing.isVisible = true
		binding.cstLoudInfoSound.isVisible = true
		// Safe hearing defaults to on, and its summary switches between the on and off texts.
		binding.cstSafeHearing.data = (
			CustomSettingsToggle.CustomSettingsToggleData(
				title = R.string.settings_title_safe_hearing,
				summary = R.string.setting_summary_on_safe_hearing,
				summaryOff = R.string.setting_summary_off_safe_hearing,
				key = "respect_external_devices",
				dataStore = dataStore,
				defaultSwitchValue = true,
			)
		)

		binding.cstLoudInfoSound.data = (
			CustomSettingsToggle.CustomSettingsToggleData(
				title = R.string.settings_info_loud,
				summary = R.string.settings_info_loud_explain_active,
				summaryOff = R.string.settings_info_loud_explain,
				key = "info_sound_loud",
				dataStore = dataStore,
				defaultSwitchValue = false,
			)
		)
	}

}
