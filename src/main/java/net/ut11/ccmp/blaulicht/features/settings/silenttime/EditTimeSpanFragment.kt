/*
 * Lets the user choose the start and end date-time of a silent time span and passes the result to
 * the SilentTimeViewModel it shares with the silent time list. The span comes from the fragment
 * arguments or, when none is given, starts and ends at the current minute. Every change replaces
 * the whole span through setTimeSpan, which redraws both labels. The start and end buttons open a
 * DateTimePicker and feed the chosen instant to update, which keeps the start from passing the
 * end. Save and delete go through the view model and then pop the back stack.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.format.DateUtils
import android.text.format.DateUtils.FORMAT_SHOW_DATE
import android.text.format.DateUtils.FORMAT_SHOW_TIME
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import java.time.Instant
import java.time.ZoneId
import java.util.Calendar
import java.util.Calendar.MILLISECOND
import java.util.Calendar.SECOND
import java.util.Calendar.getInstance
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.base.BaseFragment
import net.ut11.ccmp.blaulicht.base.dialogs.DateTimePicker
import net.ut11.ccmp.blaulicht.databinding.FragmentEditSilentTimeSpanBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.withArgs
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi

class EditTimeSpanFragment : BaseFragment() {

    private var _binding: FragmentEditSilentTimeSpanBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; any use of binding after this throws.
        _binding = null
    }

    /**
     * The span being edited, replaced as a whole on every change rather than mutated; set in
     * onViewCreated.
     */
    private var timeSpan: TimeSpan? = null

    override val systemMode: SystemUi =
        SystemUi(R.attr.colorPrimaryDark, isStatusBarLight = false)

    // Shares the view model of the silent time list; without it there is nothing to edit, so leave.
    private val silentTimeViewModel: SilentTimeViewModel by viewModels(
        ownerProducer = {
            requireActivity().supportFragmentManager.findFragmentByTag("silent")
                ?: requireActivity().supportFragmentManager.popBackStack().let { this }
        }
    )

    /**
     * The title depends on whether the view model is editing an existing span or creating a new
     * one.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(
            getString(
                if (silentTimeViewModel.isInEditMode) R.string.muteperiod_edit_mute_period_title
                else R.string.muteperiod_new_mute_period_title
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentEditSilentTimeSpanBinding.inflate(inflater, container, false)

        return binding.root
    }

    private fun setTimeSpan(value: TimeSpan?) {
        timeSpan = value
        refreshDisplay()
    }

    /**
     * Formats both bounds as date plus time in the device's locale; a missing span shows epoch 0.
     */
    private fun refreshDisplay() {
        binding.dateStart.text = DateUtils.formatDateTime(
            requireContext(),
            timeSpan?.from?.time ?: 0,
            DATE_FLAGS
        )

        binding.dateEnd.text = DateUtils.formatDateTime(
            requireContext(),
            timeSpan?.to?.time ?: 0,
            DATE_FLAGS
        )
    }

    /**
     * Current time cut to the whole minute, e.g. 10:15:42.500 becomes 10:15:00.000.
     */
    private fun now(): Long =
        with(getInstance()) {
            normalize()
            timeInMillis
        }

    private fun Calendar.normalize() {
        set(SECOND, 0)
        set(MILLISECOND, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a span argument, a new span starting and ending at the current minute is
        // created.
        setTimeSpan(
            requireArguments().getParcelable(EXTRA_TIME_SPAN) ?: with(
                now()
            ) {
                TimeSpan(Date(this), Date(this), true)
            }
        )

        binding.start.setOnClickListener {
            // The picker opens at the current bound, or at the current time if there is no span
            // yet.
            val time = timeSpan?.from?.time ?: System.currentTimeMillis()
            pickDateTime(
                time
            ) {
                update(start = it)
            }
        }

        binding.end.setOnClickListener {
            val time = timeSpan?.to?.time ?: System.currentTimeMillis()
            pickDateTime(
                time
            ) {
                update(end = it)
            }
        }

        // Deleting only makes sense for an existing span, so the button shows only in edit mode.
        binding.btnDeleteTime.visibility =
            if (silentTimeViewModel.isInEditMode) View.VISIBLE else View.GONE

        binding.btnDeleteTime.setOnClickListener {
            silentTimeViewModel.delete()
            requireActivity().supportFragmentManager.popBackStack()
        }

        binding.btnSaveTime.setOnClickListener {
            // timeSpan is always set in onViewCreated before this button can be clicked.
            silentTimeViewModel.save(timeSpan!!)
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Converts epoch millis to local date-time in the system zone for the picker, and converts the
     * picked value back the same way.
     */
    private fun pickDateTime(time: Long, callback: (epoch: Long) -> Unit) {
        DateTimePicker(childFragmentManager)
            .withInitialValue(
                Instant.ofEpochMilli(time)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDateTime()
            )
            .then {
                callback(
                    it.atZone(ZoneId.systemDefault())
                        .toInstant()
                        .toEpochMilli()
                )
            }
            .show()
    }

    // A negative value keeps that bound; the other bound is moved along if it would be crossed.
    private fun update(start: Long = -1, end: Long = -1) {
        // Example: with 10:00 to 11:00, picking a start of 12:00 gives 12:00 to max(11:00, 12:00)
        // = 12:00; picking an end of 09:00 gives min(10:00, 09:00) = 09:00 to 09:00.
        val timeSpan = this.timeSpan ?: return

        setTimeSpan(
            timeSpan.copy(
                from = Date(if (start >= 0) start else min(timeSpan.from.time, end)),
                to = Date(if (end < 0) max(timeSpan.to.time, start) else end)
            )
        )
    }

    companion object {

        /**
         * Key under which newInstance stores the span and onViewCreated reads it back.
         */
        const val EXTRA_TIME_SPAN = "time_span"

        @SuppressLint("InlinedApi")
        private const val DATE_FLAGS = FORMAT_SHOW_DATE or FORMAT_SHOW_TIME

        /**
         * A null span leads onViewCreated to create a fresh span at the current minute.
         */
        fun newInstance(timeSpan: TimeSpan?) =
            EditTimeSpanFragment()
                .withArgs {
                    putParcelable(EXTRA_TIME_SPAN, timeSpan)
                }
    }
}
