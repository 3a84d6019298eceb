/*
 * Shows a bottom-sheet form for creating or editing one recurring availability period for a
 * customer, either daily or on one weekday, with a start and end time. The customer id and an
 * optional existing entity come from the fragment arguments set by the companion's show. On
 * creation the existing period is pushed into the view model once. Clicks open weekday and time
 * pickers whose results go to view-model setters. The view model's period LiveData then redraws
 * every field and decides whether Save is enabled, and Save hands the current state to savePeriod.
 */
package net.ut11.ccmp.blaulicht.features.availability.periods.dialog

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.text.format.DateFormat.getTimeFormat
import android.view.View
import android.widget.FrameLayout
import android.widget.NumberPicker
import android.widget.RadioGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import dagger.hilt.android.AndroidEntryPoint
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.format.TextStyle
import java.util.Locale
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityRecurringPeriodEntity
import net.ut11.ccmp.blaulicht.database.entity.CronValue
import net.ut11.ccmp.blaulicht.databinding.FragmentAddRecurringPeriodDialogBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.formatTemporal
import net.ut11.ccmp.blaulicht.extensionfunctions.withArgs
import timber.log.Timber

@AndroidEntryPoint
class RecurringPeriodPickerDialogFragment : Hilt_RecurringPeriodPickerDialogFragment() {
    private val viewModel: RecurringPeriodPickerDialogViewModel by viewModels()
    private var _binding: FragmentAddRecurringPeriodDialogBinding? = null
    /**
     * Valid only between onCreateDialog and onDestroyView; reading it after onDestroyView has set
     * the backing field to null throws.
     */
    private val binding get() = _binding!!
    /**
     * Re-read from the arguments on every access; show always puts it there, which the non-null
     * assertion in the Save handler depends on.
     */
    private val customerId: String? get() = arguments?.getString(ARG_CUSTOMER_ID)
    /**
     * Null means a new period is being created; when set, its parsed period seeds the form and is
     * the baseline that Save must differ from.
     */
    private val oldValue: AvailabilityRecurringPeriodEntity? get() = arguments?.getParcelable(ARG_OLD_VALUE)

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val superDialog = super.onCreateDialog(savedInstanceState)
        // The cast assumes the base class creates a BottomSheetDialog; any other dialog type fails
        // here with a ClassCastException.
        val dialog = superDialog as BottomSheetDialog
        val binding = FragmentAddRecurringPeriodDialogBinding.inflate(dialog.layoutInflater)
        _binding = binding
        dialog.setContentView(binding.root)

        // Dismiss the dialog once the sheet has been dragged away
        val parent = binding.root.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        bottomSheetBehavior = behavior
        // Make the content nearly as tall as the screen
        binding.llContent.minimumHeight =
            Resources.getSystem().displayMetrics.heightPixels - Resources.getSystem().displayMetrics.density.toInt() * 112
        binding.btCancel.setOnClickListener { dialog.dismiss() }
        binding.btSave.setOnClickListener {
            // Disabling prevents a second save while one is running; doFinally re-enables the
            // button after either success or error.
            binding.btSave.isEnabled = false
            viewModel.savePeriod(customerId!!, oldValue).doFinally {
                binding.btSave.isEnabled = true
            }.subscribe({
                dialog.dismiss()
            }, {
                Timber.e(it)
                // The error toast is skipped when no context is available.
                val context = dialog.context ?: return@subscribe
                Toast.makeText(context, R.string.common_error_message, Toast.LENGTH_SHORT).show()
            })
        }
        binding.llWeekday.setOnClickListener { showWeekdayPicker() }
        binding.llStart.setOnClickListener { showStartTimePicker() }
        binding.llEnd.setOnClickListener { showEndTimePicker() }

        val oldValue = oldValue
        // The view model outlives recreation of the fragment, so the flag stops a recreated dialog
        // from overwriting the user's edits with the stored value again.
        if (oldValue != null && !viewModel.isStoredPeriodSet) {
            viewModel.isStoredPeriodSet = true
            viewModel.setPeriod(oldValue.parsedPeriod)
        }

        // The recurring type can only be chosen for new periods
        binding.rgRecurringType.visibility = if (oldValue == null) View.VISIBLE else View.GONE
        binding.tvToolbarTitle.setText(
            if (oldValue == null) R.string.availability_schedule_recurring_new_title else R.string.availability_schedule_edit_period_label
        )

        // Changing the radio selection only switches the period type; the observer below then
        // redraws the form from the view model's new period.
        binding.rgRecurringType.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                R.id.rbRecurringTypeDaily -> viewModel.setIsWeekly(false)
                R.id.rbRecurringTypeWeekly -> viewModel.setIsWeekly(true)
            }
        }

        // Every period emission sets the radio button, weekday row, both time labels and the Save
        // state, so the view model is the single source of what is shown.
        viewModel.period.observe(this) { period ->
            when (period) {
                is CronValue.Weekly -> {
                    binding.rbRecurringTypeWeekly.isChecked = true
                    binding.llWeekday.visibility = View.VISIBLE
                    binding.tvWeekday.text = period.weekday.getDisplayName(
                        TextStyle.FULL, Locale.getDefault()
                    )
                }
                else -> {
                    binding.rbRecurringTypeDaily.isChecked = true
                    binding.llWeekday.visibility = View.GONE
                }
            }
            val timeFormat = getTimeFormat(dialog.context)
            binding.tvStart.text =
                timeFormat.formatTemporal(period.timespan.from)
            binding.tvEnd.text =
                timeFormat.formatTemporal(period.timespan.to)
            // For example, 08:00–08:00 disables Save, as does an unchanged copy of the stored
            // period; for a new period the comparison is against null, so only the equal-times
            // check applies.
            binding.btSave.isEnabled =
                period.timespan.from != period.timespan.to && period != oldValue?.parsedPeriod
        }

        return dialog
    }

    private fun showWeekdayPicker() {
        val context = context ?: return
        val items =
            DayOfWeek.values().map { it.getDisplayName(TextStyle.FULL, Locale.getDefault()) }
                .toTypedArray()
        val picker = NumberPicker(context)
        picker.minValue = 0
        // DayOfWeek.values() runs from Monday to Sunday, giving indexes 0..6; the OK handler adds
        // 1 because DayOfWeek.of counts from 1.
        picker.maxValue = items.size - 1
        picker.displayedValues = items
        picker.wrapSelectorWheel = true
        // Wrap the picker in a padded container
        val container = FrameLayout(context)
        // 16 dp is converted to pixels; for example, density 2 gives 32 px on each side.
        val padding = (16 * container.resources.displayMetrics.density).toInt()
        container.setPaddingRelative(padding, padding, padding, padding)
        container.addView(picker)

        // The picker always opens on index 0 (Monday), not on the currently chosen weekday.
        MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.availability_schedule_weekday_picker_label))
            .setView(container).setCancelable(true)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                val newValue = DayOfWeek.of(picker.value + 1)
                viewModel.setWeekday(newValue)
            }
            .setNegativeButton(R.string.common_cancel) { _, _ -> }
            .show()
    }

    private fun showStartTimePicker() {
        // When no period has been emitted yet, the default is null and the picker opens at 00:00.
        showTimePicker(viewModel.period.value?.timespan?.from, viewModel::setStart)
    }

    private fun showEndTimePicker() {
        showTimePicker(viewModel.period.value?.timespan?.to, viewModel::setEnd)
    }

    private fun showTimePicker(
        defaultTime: LocalTime? = null,
        callback: (LocalTime) -> Unit
    ) {

        // The picker always uses the 24-hour clock, although the form labels follow the device's
        // time format.
        val picker = MaterialTimePicker.Builder()
            .setHour(defaultTime?.hour ?: 0)
            .setMinute(defaultTime?.minute ?: 0)
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .build()
        picker.addOnPositiveButtonClickListener {
            // Seconds are always zero because only the hour and minute are picked.
            val time = LocalTime.of(picker.hour, picker.minute)
            callback(time)
        }
        // The time picker is shown through childFragmentManager, so it is managed as a child of
        // this dialog.
        picker.show(childFragmentManager, "t-picker+${this::class}")
    }

    companion object {
        private const val ARG_CUSTOMER_ID = "CUSTOMER_ID"
        private const val ARG_OLD_VALUE = "OLD_VALUE"

        fun show(
            fragmentManager: FragmentManager, customerId: String,
            oldValue: AvailabilityRecurringPeriodEntity? = null
        ) {
            // Opens a fresh instance with its arguments; passing no oldValue opens the form for a
            // new period, and the dialog is shown without a tag.
            RecurringPeriodPickerDialogFragment()
                .withArgs {
                    putString(ARG_CUSTOMER_ID, customerId)
                    putParcelable(ARG_OLD_VALUE, oldValue)
                }
                .show(fragmentManager, null)
        }
    }
}
