/*
 * Lets the user pick a duration on minute and second pickers, optionally flagged endless, and
 * stores it as one signed count of seconds. The current value is read from, and the new one
 * written to, the PreferenceDataStore of the parent fragment, which must implement
 * DurationDialogInterface. The preference key and whether the endless switch is shown come from
 * the arguments set by newInstance. A negative stored value means endless, and its magnitude still
 * sets the pickers.
 */
package net.ut11.ccmp.blaulicht.features.settings.duration

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.math.abs
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.DialogSettingDurationBinding

class DurationDialog : DialogFragment() {

    companion object {
        private const val ENDLESS_ALLOWED = "endless-allowed"
        private const val SETTINGS_KEY = "duration-key"

        /**
         * Negative, so it reads as endless; its magnitude, 120, splits into 2 minutes and 0
         * seconds.
         */
        const val DURATION_ENDLESS = -120

        fun newInstance(endlessAllowed: Boolean, key: String): DurationDialog {
            val args = Bundle().apply {
                putBoolean(ENDLESS_ALLOWED, endlessAllowed)
                putString(SETTINGS_KEY, key)
            }
            return DurationDialog().apply { arguments = args }
        }
    }

    /**
     * Set in onCreateDialog and cleared in onDestroyView; the binding getter throws if it is read
     * while this is null.
     */
    private var _binding: DialogSettingDurationBinding? = null
    private val binding: DialogSettingDurationBinding
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogSettingDurationBinding.inflate(layoutInflater)

        val isEndlessAllowed = requireArguments().getBoolean(ENDLESS_ALLOWED)
        val key = requireArguments().getString(SETTINGS_KEY)

        binding.isEndlessSwitch.visibility = if (isEndlessAllowed) View.VISIBLE else View.GONE
        // Endless is taken from the sign alone, so a stored -90 checks the switch and shows 1
        // minute 30 seconds.
        binding.isEndlessSwitch.isChecked = getCurrentValue(key) < 0
        binding.seconds.isEnabled = !binding.isEndlessSwitch.isChecked
        binding.minutes.isEnabled = !binding.isEndlessSwitch.isChecked

        // Keeps both pickers disabled for as long as endless is checked.
        binding.isEndlessSwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.seconds.isEnabled = !isChecked
            binding.minutes.isEnabled = !isChecked
        }

        //min/max setup and format
        binding.minutes.apply {
            setFormatter {
                getString(R.string.dialog_setting_duration_format_minutes, it)
            }
            minValue = 0
            maxValue = 59
            wrapSelectorWheel = false

            // The textSize setter needs API 29. It converts 16 dp to pixels, e.g. 16 × 2.0 density
            // = 32 px.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                val textSizeDp = 16
                val scale = resources.displayMetrics.density
                textSize = textSizeDp * scale
            }
        }

        binding.seconds.apply {
            setFormatter {
                getString(R.string.dialog_setting_duration_format_seconds, it)
            }

            minValue = 0
            maxValue = 59
            wrapSelectorWheel = true

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                val textSizeDp = 16
                val scale = resources.displayMetrics.density
                textSize = textSizeDp * scale
            }
        }

        //actual time
        val currentTime = getSecondsAndMinutes(getCurrentValue(key))

        // The pair is (seconds, minutes), so the second element feeds the minutes picker.
        binding.minutes.value = currentTime.second
        binding.seconds.value = currentTime.first

        //button actions
        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnSave.setOnClickListener {
            // Saves before dismissing; the dismiss then reaches the parent through onDismiss.
            saveValue(key)
            dismiss()
        }

        return MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .create()
    }

    private val parentInterface: DurationDialogInterface
        get() {
            // Throws unless the dialog's parent fragment implements DurationDialogInterface.
            return parentFragment as? DurationDialogInterface
                ?: throw UnsupportedOperationException("Implement ringtone interface")
        }

    private fun saveValue(key: String?) {
        // With no key, nothing is saved and the dialog still closes.
        if (key == null) {
            return
        }

        // E.g. 2 minutes 5 seconds stores 125, or -125 when endless is checked.
        val value = if (binding.isEndlessSwitch.isChecked) {
            -(binding.minutes.value * 60) - binding.seconds.value
        } else {
            (binding.minutes.value * 60) + binding.seconds.value
        }

        parentInterface.getDurationDataStore().putInt(key, value)
    }

    private fun getSecondsAndMinutes(value: Int): Pair<Int, Int> {
        // abs lets negative values split like positive ones: -125 gives (5, 2).
        val seconds = abs(value) % 60

        val minutes = abs(value) / 60

        return Pair(seconds, minutes)
    }

    private fun getCurrentValue(key: String?): Int {
        if (key == null) {
            // Both a missing key and a missing entry fall back to 40, shown as 0 minutes 40
            // seconds, not endless.
            return 40
        }
        return parentInterface.getDurationDataStore()
            .getInt(key, 40)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling also dismisses the dialog, so a cancel can call onDurationDialogHiding twice.
        parentInterface.onDurationDialogHiding()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        parentInterface.onDurationDialogHiding()
    }
}
