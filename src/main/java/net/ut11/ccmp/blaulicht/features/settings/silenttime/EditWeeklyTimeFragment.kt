/*
 * Edits one weekly silent period, made of a single weekday and a start and end time. The period
 * comes from the arguments or a default, and every change goes through setWeeklyTime so the shown
 * texts stay in sync. Save and delete hand off to the view model of the fragment tagged "silent",
 * then pop the back stack.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.text.DateFormatSymbols
import java.util.Calendar
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.base.BaseFragment
import net.ut11.ccmp.blaulicht.databinding.FragmentEditSilentTimeWeeklyBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.withArgs
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi

/**
 * A simple [Fragment] subclass.
 * Use the [EditWeeklyTimeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EditWeeklyTimeFragment : BaseFragment() {
    override val systemMode: SystemUi = SystemUi(R.attr.colorPrimaryDark, isStatusBarLight = false)

    private var _binding: FragmentEditSilentTimeWeeklyBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView, and it throws outside that window.
     */
    private val binding get() = _binding!!

    // Shares the view model of the silent time list fragment; leaves this screen if that one is gone
    private val silentTimeViewModel: SilentTimeViewModel by viewModels(
        ownerProducer = { requireActivity().supportFragmentManager.findFragmentByTag("silent") ?: requireActivity().supportFragmentManager.popBackStack().let { this } }
    )

    private var weeklyTime = WeeklyTime(
        intArrayOf(Calendar.getInstance().firstDayOfWeek),
        TimeOfDay(9, 0),
        TimeOfDay(15, 0),
        true
    )

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(getString(if (silentTimeViewModel.isInEditMode) R.string.muteperiod_edit_mute_period_title else R.string.muteperiod_new_mute_period_title))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditSilentTimeWeeklyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This is the single path for changing the period, so the texts are refreshed after every
     * edit, and it needs the binding to exist.
     */
    private fun setWeeklyTime(value: WeeklyTime) {
        weeklyTime = value
        refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after inflation because refreshData writes into the binding, and with no
        // argument the default is rendered unchanged.
        requireArguments().getParcelable<WeeklyTime>(EXTRA_WEEKLY_TIME)?.let { setWeeklyTime(it) } ?: setWeeklyTime(weeklyTime)

        binding.weekday.setOnClickListener {
            // The dialog preselects the first stored day, falling back to Monday if the day array
            // is empty.
            selectWeekDays(weeklyTime.days.firstOrNull() ?: Calendar.MONDAY)
        }
        binding.start.setOnClickListener {
            showTimePicker(weeklyTime.from) {
                // A start later than the end moves both ends to the new start, so from never
                // exceeds to; 9:00–15:00 with a new start of 16:00 becomes 16:00–16:00.
                if (it > weeklyTime.to) {
                    setWeeklyTime(weeklyTime.copy(from = it, to = it))
                } else {
                    setWeeklyTime(weeklyTime.copy(from = it))
                }
            }
        }
        binding.end.setOnClickListener {
            showTimePicker(weeklyTime.to) {
                // This mirrors the start rule: an end before the start collapses the period to the
                // new end time.
                if (it < weeklyTime.from) {
                    setWeeklyTime(weeklyTime.copy(from = it, to = it))
                } else {
                    setWeeklyTime(weeklyTime.copy(to = it))
                }
            }
        }
        binding.btnDeleteTime.isVisible = silentTimeViewModel.isInEditMode
        binding.btnDeleteTime.setOnClickListener {
            silentTimeViewModel.delete()
            requireActivity().supportFragmentManager.popBackStack()
        }
        binding.btnSaveTime.setOnClickListener {
            silentTimeViewModel.save(weeklyTime)
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    private fun showTimePicker(selectedTime: TimeOfDay, callback: (time: TimeOfDay) -> Unit) {
        val picker = MaterialTimePicker.Builder()
            .setHour(selectedTime.hour)
            .setMinute(selectedTime.minute)
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .build()
        picker.addOnPositiveButtonClickListener { _ ->
            callback(TimeOfDay(picker.hour, picker.minute))
        }
        picker.show(childFragmentManager, "t-picker+${this::class}")

    }

    private fun selectWeekDays(@DayOfWeek currentSelection: Int) {
        // Zero-based offset of the locale's first weekday from Sunday, for example 1 when weeks
        // start on Monday.
        val firstDayOfWeek = Calendar.getInstance().firstDayOfWeek - Calendar.SUNDAY
        // After sorting, a list index equals the localized day number, which the checked index and
        // the OK handler rely on.
        val days = intArrayOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY).sortedBy {
            it.toLocalized(firstDayOfWeek)
        }

        val weekdays = DateFormatSymbols.getInstance().weekdays
        // This stays -1 until an item is tapped, so pressing OK without a tap keeps the stored
        // days.
        var selectedDay = -1
        MaterialAlertDialogBuilder(requireContext())
            .setSingleChoiceItems(days.map { weekdays[it] }.toTypedArray(), currentSelection.toLocalized(firstDayOfWeek)) { _, which ->
                selectedDay = which
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (selectedDay >= 0) {
                    // This replaces the day array with only the chosen day, turning the dialog
                    // index back into a Calendar constant.
                    setWeeklyTime(weeklyTime.copy(days = intArrayOf(selectedDay.fromLocalized(firstDayOfWeek))))
                }
            }
            .show()
    }

    // Maps a Calendar day of week to its position in the locale's week
    private fun Int.toLocalized(firstDayOfWeek: Int): Int {
        // With weeks starting Monday (offset 1), MONDAY (2) gives (2-1-1+7)%7 = 0 and SUNDAY (1)
        // gives 6, and the +7 keeps the value non-negative before the modulo.
        return (this - Calendar.SUNDAY - firstDayOfWeek + 7) % 7
    }

    // Maps a position in the locale's week back to a Calendar day of week
    private fun Int.fromLocalized(firstDayOfWeek: Int): Int {
        // This inverts toLocalized: with offset 1, position 0 gives (0+1)%7+1 = 2 (MONDAY) and
        // position 6 gives 7%7+1 = 1 (SUNDAY).
        return (this + firstDayOfWeek) % 7 + Calendar.SUNDAY
    }

    private fun refreshData() {
        binding.listWeekdays.text = TimeSpanDays.formattedDays(weeklyTime.days)
        binding.timeStart.text = TimeSpanDays.formattedTime(requireContext(), weeklyTime.from)
        binding.timeEnd.text = TimeSpanDays.formattedTime(requireContext(), weeklyTime.to)
    }

    companion object {
        const val EXTRA_WEEKLY_TIME = "weekly_time"
        /**
         * Factory method.
         *
         * @return A new instance of fragment EditWeeklyTimeFragment.
         */
        fun newInstance(weeklyTime: WeeklyTime?) = EditWeeklyTimeFragment().withArgs { putParcelable(EXTRA_WEEKLY_TIME, weeklyTime) }
    }
}
