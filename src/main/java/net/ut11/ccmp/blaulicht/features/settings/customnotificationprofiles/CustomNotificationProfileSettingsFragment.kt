/*
 * Edits the settings of one custom notification profile, all held in the view model's data store
 * and settings. On view creation the layout is hidden and a progress dialog is shown, the data
 * store is initialized on an IO thread, and back on the main thread the settings are switched to
 * CUSTOM mode, every control is wired in setupScreen, and the layout is revealed; missing
 * arguments or a failed initialization pop the back stack instead. Toggles get vm.dataStore plus a
 * string key, and the ringtone and duration dialogs obtain the same store through this fragment's
 * interface overrides, calling back when hidden so the button labels can be rebuilt. Views exist
 * only between onCreateView and onDestroyView, so asynchronous callbacks check _binding or
 * isVisible before touching them.
 */
package net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles

import android.app.PendingIntent
import android.media.RingtoneManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceDataStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.base.BaseFragment
import net.ut11.ccmp.blaulicht.databinding.FragmentSettingsCustomNotificationProfilesBinding
import net.ut11.ccmp.blaulicht.features.alarmnotification.AlarmNotificationService
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AlarmAction
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AlarmText
import net.ut11.ccmp.blaulicht.features.alarmnotification.services.MaxBrightnessService
import net.ut11.ccmp.blaulicht.features.settings.CustomSettingsToggle
import net.ut11.ccmp.blaulicht.features.settings.FragmentCallback
import net.ut11.ccmp.blaulicht.features.settings.duration.DurationDialog
import net.ut11.ccmp.blaulicht.features.settings.duration.DurationDialogInterface
import net.ut11.ccmp.blaulicht.features.settings.groups.GroupSelectionProfileFragment
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialog
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialogInterface
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneSettingsUtils
import net.ut11.ccmp.blaulicht.utils.AlarmSettingBuilder
import net.ut11.ccmp.blaulicht.utils.showDialog
import net.ut11.ccmp.blaulicht.utils.showFragment
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import timber.log.Timber
import kotlin.math.abs

/**
 * Screen to change settings for notification profile
 */
class CustomNotificationProfileSettingsFragment : BaseFragment(),
    RingtoneDialogInterface, DurationDialogInterface {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentSettingsCustomNotificationProfilesBinding? = null
    private val binding get() = _binding!!

    /**
     * Subscription to the data store initialization, kept so onDestroyView can cancel a result
     * that has not yet arrived.
     */
    private var dbDisposable: Disposable? = null

    override val systemMode: SystemUi = SystemUi(R.attr.colorPrimaryDark, isStatusBarLight = false)

    private val vm: CustomNotificationProfileSettingsViewModel by viewModels()

    /**
     * The title is set on every resume because the activity and its title are shared with other
     * screens; the same layout serves both new and existing profiles.
     */
    override fun onResume() {
        super.onResume()
        if (vm.isNewProfile) {
            requireActivity().also { it.title = getString(R.string.rulesettings_new_rule_settings_title) }
        } else {
            requireActivity().also { it.title = getString(R.string.rulesettings_edit_rule_settings_title) }
        }
    }

    /**
     * The root starts hidden and is only shown after the data store has loaded, so default values
     * are never shown in place of stored ones.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsCustomNotificationProfilesBinding.inflate(inflater, container, false)
        // hide original profile settings while loading
        binding.root.visibility = View.GONE
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed before the binding is cleared, so a pending initialization result cannot reach
        // views that no longer exist.
        dbDisposable?.dispose()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showProgressDialog()

        if (arguments == null) {
            // leave screen when invalid data is delivered
            requireActivity().supportFragmentManager.popBackStack()
            return
        }

        // initialize() runs on the IO scheduler while its success and error handlers run on the
        // main thread, where views may be touched.
        dbDisposable = vm.dataStore.initialize()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideProgressDialog()
                // The subscription can still deliver after the view was destroyed if disposal came
                // too late, so the null binding is checked before any view access.
                if (_binding == null) {
                    // we left the screen before initialization could complete
                    return@subscribe
                }
                // The mode is set before setupScreen so every value read there comes from the
                // custom settings.
                vm.settings.setNotificationMode(NotificationMode.CUSTOM, false)
                // setup the screen with the stored settings
                setupScreen()

                // now show the settings
                binding.root.visibility = View.VISIBLE
            }, {
                // Failures are reported to Crashlytics and logged before the screen is left,
                // because the user only sees the screen close.
                FirebaseCrashlytics.getInstance().recordException(it)
                Timber.e(it)
                // back to settings when initialization failed
                activity?.supportFragmentManager?.popBackStack()
            })
    }

    /**
     * Sets labels from the stored values first, then starts the group-name collection, then binds
     * each control to its data store key.
     */
    private fun setupScreen() {
        // update UI based on editing vs creating a new profile. Same layout is used for both cases
        binding.btnDeleteProfile.text = if (vm.isNewProfile) {
            getString(R.string.call_cancel)
        } else {
            getString(R.string.setting_profile_delete)
        }

        // sounds
        setCurrentSoundName()

        // durations
        setCurrentAlarmDuration()
        setCurrentPreVoiceAlarmDuration()

        // repeatOnLifecycle on the view lifecycle restarts collection whenever the view reaches
        // CREATED and cancels it when the view is destroyed, so the binding is never used after
        // onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // One line for each of the profile's groups, replaced when the groups change.
                vm.alarmProfileGroupNames.collect { names ->
                    binding.llGroupsList.removeAllViews()
                    // Old rows are removed first so each emission shows exactly its own names; an
                    // empty list leaves the container empty.
                    names.forEach { name -> binding.llGroupsList.addView(TextView(requireContext()).apply { text = name }) }
                }
            }
        }

        // set up listener to call parent methods
        val callback = requireActivity() as FragmentCallback

        // The stored name is set before the watcher is attached, so this initial setText does not
        // write the value straight back.
        binding.etName.setText(vm.dataStore.getString("profile_name", ""))
        binding.etName.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every edit stores the whole current text; clearing the field stores an empty string.
            override fun afterTextChanged(s: Editable?) {
                vm.dataStore.putString("profile_name", s.toString())
            }
        })

        // The same button cancels a new profile or deletes an existing one; the screen is popped
        // only in delete's completion callback, and activity is null-checked because the fragment
        // may be detached by then.
        binding.btnDeleteProfile.setOnClickListener {
            // delete the custom settings and leave settings
            vm.dataStore.delete {
                activity?.supportFragmentManager?.popBackStack()
            }
        }

        binding.btnGroups.setOnClickListener {
            val args = Bundle()
            // The profile uid lets the group selection screen work on this profile's groups.
            args.putString("profile-uid", vm.uid)
            requireActivity().supportFragmentManager.showFragment(GroupSelectionProfileFragment::class.java, "group", args)
        }

        // The volume slider is enabled and shown only while this toggle is checked.
        binding.cstOverrideSystemVolume.data = (CustomSettingsToggle.CustomSettingsToggleData(R.string.settings_loud_title,
            R.string.preference_override_volume_summary_on,
            R.string.preference_override_volume_summary_off,
            "override_system_volume",
            vm.dataStore,
            false,
            onDataChanged = { isChecked: Boolean ->
                binding.sOverrideSystemVolume.isEnabled = isChecked
                binding.sOverrideSystemVolume.visibility = if (isChecked) View.VISIBLE else View.GONE
            }))

        binding.cstIncreaseVolumeSteadily.data = (CustomSettingsToggle.CustomSettingsToggleData(R.string.settings_increase_volume_steadily,
            R.string.settings_increase_volume_steadily_explain,
            null,
            "increase_volume_steadily",
            vm.dataStore,
            false))

        // Slider setup is deferred to a later main-thread message; by then the fragment may no
        // longer be visible, and in that case nothing is touched.
        Handler(Looper.getMainLooper()).post {
            if (!isVisible) {
                return@post
            }

            // The range 0–100 with step 1 matches the stored integer percent, so a stored 40 shows
            // as 40.0.
            binding.sOverrideSystemVolume.valueFrom = 0f
            binding.sOverrideSystemVolume.valueTo = 100f
            binding.sOverrideSystemVolume.stepSize = 1f
            binding.sOverrideSystemVolume.value = vm.settings.getAlertVolumePercent().toFloat()
            // Only user-driven changes are stored, so assigning the initial value above writes
            // nothing; dragging to 37.0 stores 37 under alert_volume.
            binding.sOverrideSystemVolume.addOnChangeListener { _, value, fromUser ->
                if (fromUser) {
                    vm.dataStore.putInt("alert_volume", value.toInt())
                }
            }
        }

        // The dialog edits notification_sound; when it hides, onRingtoneDialogHiding rebuilds both
        // sound labels.
        binding.btnAlarmSound.setOnClickListener {
            val ringToneDialog = RingtoneDialog.newInstance(
                "notification_sound",
                RingtoneManager.TYPE_NOTIFICATION,
                true,
                true,
                true
            )
            childFragmentManager.showDialog(ringToneDialog, "alarm_sound_dialog")
        }

        // When this dialog hides, onDurationDialogHiding refreshes both duration labels.
        binding.btnAlarmDuration.setOnClickListener {
            val durationDialog = DurationDialog.newInstance(
                true,
                "alert_duration"
            )
            childFragmentManager.showDialog(durationDialog, "alert_duration_dialog")
        }

        binding.btnInfoSound.setOnClickListener {
            val ringToneDialog = RingtoneDialog.newInstance(
                "information_sound",
                RingtoneManager.TYPE_NOTIFICATION,
                true,
                true,
                true
            )
            childFragmentManager.showDialog(ringToneDialog, "info_sound_dialog")
        }

        binding.cstFlashlight.data = (CustomSettingsToggle.CustomSettingsToggleData(R.string.preference_flashlight_title,
            R.string.preference_flashlight_summary,
            null,
            "flashlight_enabled",
            vm.dataStore,
            false))

        binding.cstBrightness.data = (CustomSettingsToggle.CustomSettingsToggleData(R.string.preference_max_brightness_title,
            R.string.preference_max_brightness_summary,
            null,
            "max_brightness_enabled",
            vm.dataStore,
            false,
            onDataChanged = {
                // revert the toggle and ask for the permission if it is missing
                if (it && !MaxBrightnessService.isPermissionGranted(requireContext())) {
                    // Turning brightness on without the write-settings permission reverts the
                    // toggle and opens the permission prompt, so the stored value stays off until
                    // the permission is granted.
                    binding.cstBrightness.undo()
                    MaxBrightnessService.promptEnableWriteSettings(requireContext())
                }
            }))

        // Enabled by default; the pre-TTS duration button follows this toggle only while the
        // toggle itself is visible.
        binding.btnTts.data = (CustomSettingsToggle.CustomSettingsToggleData(R.string.preference_audio_alert_play_immediately_title,
            R.string.settings_play_tts_explain,
            null,
            "audio_alert_immediately",
            vm.dataStore,
            true,
            onDataChanged = { isChecked: Boolean ->
                if (binding.btnTts.visibility == View.VISIBLE) {
                    binding.btnSoundDurationBeforeTts.isEnabled = isChecked
                    binding.btnSoundDurationBeforeTts.visibility = if (isChecked) View.VISIBLE else View.GONE
                }
            }))

        binding.btnSoundDurationBeforeTts.setOnClickListener {
            val durationDialog = DurationDialog.newInstance(
                false,
                "pre_voice_alert_duration"
            )
            // Added through a transaction committed with commitAllowingStateLoss, which does not
            // throw if the fragment state has already been saved.
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(durationDialog, "pre_voice_alert_duration_dialog")
            transaction.commitAllowingStateLoss()
        }

        binding.btnTestAlarm.setOnClickListener {
            // Builds a test alarm from the profile's current settings and mode, using fixed
            // arguments and texts from the string resources.
            val alarmSettings = AlarmSettingBuilder(vm.settings)
                .buildAlarmSettings(99,
                    mode = vm.settings.getNotificationMode(),
                    isAlarm = true,
                    alarmText = AlarmText(
                        title = requireContext().getString(R.string.preference_test_volume_title),
                        message = requireContext().getString(R.string.preference_test_volume_text),
                        type = requireContext().getString(R.string.alarmdetail_alarm_type_alarm),
                        PendingIntent.getService(
                            requireContext(),
                            9002,
                            AlarmNotificationService.stopIntent(requireContext(), true),
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        ),
                        emptyList<AlarmAction>(),
                        true
                    ),
                    null,
                    10)
            // Starts the alarm service with these settings, so the test plays the sound, volume
            // and effects stored so far.
            AlarmNotificationService.start(requireContext(), alarmSettings)
        }

        binding.cstVibration.data = (CustomSettingsToggle.CustomSettingsToggleData(R.string.preference_vibration_title,
            R.string.preference_vibration_summary,
            null,
            "vibration",
            vm.dataStore,
            false))

        // Alarm and info popups default to on, unlike most other toggles here.
        binding.cstShowPopup.data = (CustomSettingsToggle.CustomSettingsToggleData(R.string.settings_popup_alarm,
            R.string.settings_popup_alarm_explain,
            null,
            "show_popup",
            vm.dataStore,
            true))

        binding.cstShowInfoPopup.data = (CustomSettingsToggle.CustomSettingsToggleData(R.string.settings_popup_info,
            R.string.settings_popup_info_explain,
            null,
            "show_info_popup",
            vm.dataStore,
            true))

        // callback comes from casting the activity to FragmentCallback in setupScreen, which
        // throws ClassCastException if the activity does not implement it.
        binding.btnMutePeriods.setOnClickListener {
            val args = Bundle()
            // The uid is passed under the key ssh-uuid so the mute period screen works on this
            // profile.
            args.putString("ssh-uuid", vm.uid)
            callback.onShowMutePeriod(args)
        }

        binding.cstVibrationWhileMute.data = (CustomSettingsToggle.CustomSettingsToggleData(R.string.settings_vibrate_while_silent_time_active,
            R.string.settings_vibrate_while_silent_time_active_explain,
            null,
            "vibrate_silent_times",
            vm.dataStore,
            false))
    }

    /**
     * The duration and ringtone dialogs read and write through this store, so their changes land
     * in the profile being edited.
     */
    override fun getDurationDataStore(): PreferenceDataStore {
        return vm.dataStore
    }

    override fun onRingtoneDialogHiding() {
        setCurrentSoundName()
    }

    override fun getRingtoneDataStore(): PreferenceDataStore {
        return vm.dataStore
    }

    override fun getBlaulichtModeAndGeneralPreferences(): BlaulichtModeAndGeneralPreferences {
        return vm.settings
    }

    /**
     * One dialog class serves both duration keys, so both labels are rebuilt whichever one
     * changed.
     */
    override fun onDurationDialogHiding() {
        setCurrentAlarmDuration()
        setCurrentPreVoiceAlarmDuration()
    }

    private fun setCurrentSoundName() {
        // Dispatchers.Main.immediate runs the block at once when already on the main thread; tying
        // it to the view lifecycle cancels it once the view is gone.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Keeps only the text before the first colon and appends the current name, so repeated
            // calls replace the suffix instead of stacking it; "Alarm: Old" becomes "Alarm: New".
            binding.btnAlarmSound.text = StringBuilder(binding.btnAlarmSound.text.split(":")[0])
                .append(": ").append(RingtoneSettingsUtils.getCurrentSoundName(requireContext(), vm.settings.getNotificationSound()))
                .toString()

            binding.btnInfoSound.text = StringBuilder(binding.btnInfoSound.text.split(":")[0])
                .append(": ").append(RingtoneSettingsUtils.getCurrentSoundName(requireContext(), vm.settings.getInformationSound()))
                .toString()
        }
    }

    private fun setCurrentAlarmDuration() {
        val currentDuration = vm.settings.getAlertDuration()
        binding.btnAlarmDuration.text = StringBuilder(binding.btnAlarmDuration.text.split(":")[0]).apply {
            // A negative duration is shown as endless; otherwise it is split into minutes and
            // seconds, so 125 becomes "2m 5s".
            if (currentDuration < 0) {
                append(": ").append(getString(R.string.settings_endless))
            } else {
                append(": ").append(abs(currentDuration) / 60).append("m ${abs(currentDuration) % 60}s")
            }
        }.toString()
    }

    /**
     * Has no endless case: the stored seconds are always split into minutes and seconds, so 90
     * becomes "1m 30s".
     */
    private fun setCurrentPreVoiceAlarmDuration() {
        val currentDuration = vm.settings.getPreVoiceAlertDuration()
        binding.btnSoundDurationBeforeTts.text = StringBuilder(binding.btnSoundDurationBeforeTts.text.split(":")[0]).apply {
            append(": ").append(currentDuration / 60).append("m ${currentDuration % 60}s")
        }.toString()
    }
}
