/*
 * Shows one customer's availability: the current status worked out from the stored data, a short
 * summary of one-time and recurring schedules, and controls for changing the status. onViewCreated
 * attaches a LiveData observer, wires the buttons and switch, then asks the view model to fetch.
 * Each emission of availabilityData re-renders every section and restarts a single timer that
 * re-renders again just after the next scheduled status change. All status changes go through
 * setAvailabilityStatus, which may ask for confirmation before leaving CALCULATED mode and then
 * calls the view model. The binding and the timer exist only between onCreateView and
 * onDestroyView.
 */
package net.ut11.ccmp.blaulicht.features.availability.overview

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity
import net.ut11.ccmp.blaulicht.database.entity.isScheduleEnabled
import net.ut11.ccmp.blaulicht.databinding.FragmentAvailabilityOverviewBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.calculateAvailability
import net.ut11.ccmp.blaulicht.extensionfunctions.format
import net.ut11.ccmp.blaulicht.extensionfunctions.formatTemporal
import net.ut11.ccmp.blaulicht.extensionfunctions.withArgs
import net.ut11.ccmp.blaulicht.features.availability.AvailabilityDetailsViewModel
import net.ut11.ccmp.blaulicht.features.availability.ChangeAvailabilityDialog
import net.ut11.ccmp.blaulicht.features.availability.periods.AvailabilityPeriodsActivity
import net.ut11.ccmp.blaulicht.features.availability.settings.AvailabilitySettingsActivity
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import retrofit2.HttpException
import timber.log.Timber

@AndroidEntryPoint
class AvailabilityOverviewFragment : Hilt_AvailabilityOverviewFragment() {

    override val systemMode: SystemUi = SystemUi(R.attr.colorPrimaryDark, isStatusBarLight = false)

    companion object {
        private const val KEY_CUSTOMER_ID = "CUSTOMER_ID"

        // Stores the customer id in the fragment arguments under KEY_CUSTOMER_ID; a fragment built
        // with the bare constructor has no such argument.
        fun newInstance(customerId: String): AvailabilityOverviewFragment {
            return AvailabilityOverviewFragment().withArgs {
                putString(KEY_CUSTOMER_ID, customerId)
            }
        }
    }

    /**
     * Scoped to this fragment, so the view model outlives view re-creation but not the fragment
     * itself.
     */
    private val viewModel: AvailabilityDetailsViewModel by viewModels()

    private var _binding: FragmentAvailabilityOverviewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every callback touching views
     * must be stopped before the binding is cleared.
     */
    private val binding
        get() = _binding!!

    /**
     * The one pending re-render timer; setupCalculatedAvailabilityStatus disposes it before
     * scheduling another, so timers never stack.
     */
    private var nextStatusDisposable: Disposable? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAvailabilityOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModelObservers()
        setupClickListeners()
        fetchAvailability()
    }

    override fun onDestroyView() {
        // Disposed before the binding is nulled because the timer callback writes to views and
        // would hit the !! in binding.
        nextStatusDisposable?.dispose()
        super.onDestroyView()
        _binding = null
    }

    private fun setupViewModelObservers() {
        // Bound to viewLifecycleOwner, so no emission reaches this block after onDestroyView.
        viewModel.availabilityData.observe(viewLifecycleOwner) { availability ->
            binding.tvOrganizationTitle.text = availability.customerName
            binding.tvPrivacyNote.text = getString(R.string.availability_privacy_note, availability.customerName)
            setupCalculatedAvailabilityStatus(availability)
            // Without a context, the header, privacy note and status are still set, but the
            // schedule lists and switch keep their old values.
            val context = context ?: return@observe

            binding.tvOneTimeSchedules.text =
                    if (availability.fixedPeriods.isNotEmpty()) getString(
                            R.string.availability_schedule_one_time
                    )
                    else getString(R.string.availability_schedule_one_time) +
                            ": " +
                            getString(R.string.availability_schedule_none)
            binding.tvOneTimeSchedulesDetail.visibility =
                    if (availability.fixedPeriods.isNotEmpty()) View.VISIBLE else View.GONE
            // upcoming periods first; all periods if none is upcoming
            val shownPeriods = availability.fixedPeriods
                    .filter { it.to.isAfter(Instant.now()) }
                    .let { it.ifEmpty { availability.fixedPeriods } }
            // Lists more than three are cut to two plus a count of the rest. For example, 5 shown
            // periods sorted by start give the first 2 lines and a postfix built with 3. Exactly 3
            // are all listed with no postfix, so the "more" count is never below 2.
            binding.tvOneTimeSchedulesDetail.text =
                    shownPeriods
                            .sortedBy { it.from }
                            .let { it -> if (it.size > 3) it.take(2) else it }
                            .joinToString(
                                    prefix = "",
                                    separator = "\n",
                                    postfix =
                                            if (shownPeriods.size >
                                                            3) getString(
                                                            R.string.availability_schedule_more_postfix,
                                                            shownPeriods.size - 2
                                                    )
                                            else "",
                                    transform = { it.format(context) }
                            )

            binding.tvRecurringSchedules.text =
                    if (availability.recurringPeriods.isNotEmpty()) getString(
                            R.string.availability_schedule_recurring
                    )
                    else getString(R.string.availability_schedule_recurring) +
                            ": " +
                            getString(R.string.availability_schedule_none)
            binding.tvRecurringSchedulesDetail.visibility =
                    if (availability.recurringPeriods.isNotEmpty()) View.VISIBLE else View.GONE
            // Same truncation rule as the one-time list, ordered by parsedPeriod, but every
            // recurring period is listed with no filtering by time.
            binding.tvRecurringSchedulesDetail.text =
                    availability.recurringPeriods
                            .sortedBy { it.parsedPeriod }
                            .let { it -> if (it.size > 3) it.take(2) else it }
                            .joinToString(
                                    prefix = "",
                                    separator = "\n",
                                    postfix =
                                            if (availability.recurringPeriods.size >
                                                            3) getString(
                                                            R.string.availability_schedule_more_postfix,
                                                            availability.recurringPeriods.size - 2
                                                    )
                                            else "",
                                    transform = { it.format(context) }
                            )

            binding.swScheduleEnabled.isEnabled = availability.isScheduleEnabled()
            // Changing isChecked here fires the listener set in setupClickListeners. Turning it on
            // yields CALCULATED, which equals the stored status, so setAvailabilityStatus does
            // nothing.
            binding.swScheduleEnabled.isChecked = availability.status == AvailabilityStatus.CALCULATED
        }
    }

    /**
     * Only the three concrete statuses have a text and color. Any other value, CALCULATED
     * included, leaves both views as they were and records a non-fatal exception.
     */
    private fun setupAvailabilityStatus(status: AvailabilityStatus) {
        when (status) {
            AvailabilityStatus.AVAILABLE -> {
                binding.tvCurrentState.setText(R.string.availability_state_available)
                binding.llCurrentState.setBackgroundColor(
                        ResourcesCompat.getColor(resources, R.color.response_yes_color, null)
                )
            }
            AvailabilityStatus.CONDITIONALLY_AVAILABLE -> {
                binding.tvCurrentState.setText(R.string.availability_state_conditional)
                binding.llCurrentState.setBackgroundColor(
                        ResourcesCompat.getColor(resources, R.color.response_unknown_color, null)
                )
            }
            AvailabilityStatus.UNAVAILABLE -> {
                binding.tvCurrentState.setText(R.string.availability_state_not_available)
                binding.llCurrentState.setBackgroundColor(
                        ResourcesCompat.getColor(resources, R.color.response_no_color, null)
                )
            }
            else -> {
                Timber.d("availability status $status not allowed here")
                FirebaseCrashlytics.getInstance()
                        .recordException(
                                IllegalStateException("setup availability called with status $status")
                        )
            }
        }
    }

    private fun setupCalculatedAvailabilityStatus(availability: AvailabilityEntity) {
        // The first value is the status in effect now. The second, when not null, is the next
        // change with its status and startDate; it drives the hint and the timer.
        val (calculatedStatus, nextStatus) = availability.calculateAvailability()
        Timber.d("calculated availability status is $calculatedStatus")
        setupAvailabilityStatus(calculatedStatus)

        // Repeated emissions and the timer's own re-render both pass through here, so the previous
        // timer is always cancelled first.
        nextStatusDisposable?.dispose()
        binding.tvAutoChangeHint.visibility = if (nextStatus != null) View.VISIBLE else View.GONE
        if (nextStatus != null) {
            // If the fragment is detached, the hint is made visible but keeps its old text and no
            // timer is scheduled.
            val context = context ?: return
            binding.tvAutoChangeHint.text =
                    getString(
                            R.string.availability_auto_change_hint,
                            getString(nextStatus.status.stringId),
                            DateFormat.getDateFormat(context).formatTemporal(nextStatus.startDate),
                            DateFormat.getTimeFormat(context).formatTemporal(nextStatus.startDate)
                    )

            Timber.d("changing to ${nextStatus.status} at ${nextStatus.startDate}")
            // recalculate shortly after the next status takes effect
            nextStatusDisposable =
                    Completable.timer(
                                    Duration.between(Instant.now(), nextStatus.startDate)
                                            .seconds + 1,
                                    TimeUnit.SECONDS
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { setupCalculatedAvailabilityStatus(availability) }
        }
    }

    private fun setupClickListeners() {
        binding.btAvailabilityYes.setOnClickListener {
            setAvailabilityStatus(AvailabilityStatus.AVAILABLE)
        }

        binding.btAvailabilityConditional.setOnClickListener {
            setAvailabilityStatus(AvailabilityStatus.CONDITIONALLY_AVAILABLE)
        }

        binding.btAvailabilityNo.setOnClickListener {
            setAvailabilityStatus(AvailabilityStatus.UNAVAILABLE)
        }

        binding.llEditSchedules.setOnClickListener { showSchedules() }

        binding.tvAdvancedSettings.setOnClickListener { showAdvancedSettings() }

        // Switching on selects automatic mode; switching off freezes the status the schedule gives
        // right now. Without loaded data, a non-fatal exception is recorded and AVAILABLE is used.
        // False skips the confirmation dialog, because the switch itself is the explicit choice.
        binding.swScheduleEnabled.setOnCheckedChangeListener { _, isChecked ->
            val newStatus =
                    if (isChecked) AvailabilityStatus.CALCULATED
                    else viewModel.availabilityData.value?.calculateAvailability()?.first
            if (newStatus == null) {
                Timber.w("availability data is null")
                FirebaseCrashlytics.getInstance()
                        .recordException(IllegalStateException("availability data is null"))
            }
            setAvailabilityStatus(newStatus ?: AvailabilityStatus.AVAILABLE, false)
        }
    }

    private fun setAvailabilityStatus(
            newStatus: AvailabilityStatus,
            showDialogIfApplicable: Boolean = true
    ) {
        // Null before data arrives; that never equals newStatus, so the request goes straight to
        // the view model.
        val oldStatus = viewModel.availabilityData.value?.status
        if (oldStatus != newStatus) {
            // Confirmation is asked only when leaving CALCULATED from a button; the change is sent
            // only if the dialog's callback runs.
            if (showDialogIfApplicable && oldStatus == AvailabilityStatus.CALCULATED) {
                val context = context ?: return
                ChangeAvailabilityDialog.show(context, newStatus, {
                    setAvailabilityStatusInternal(newStatus)
                })
            } else {
                setAvailabilityStatusInternal(newStatus)
            }
        }
    }

    private fun setAvailabilityStatusInternal(status: AvailabilityStatus) {
        // The subscription is not kept, so leaving the screen does not cancel the request. The
        // success callback is empty, so nothing here re-renders. HTTP failures pass their status
        // code to showBackendError; all errors are logged.
        viewModel
                .setAvailabilityStatus(status)
                .subscribe(
                        {},
                        {
                            Timber.e(it)
                            if (it is HttpException) showBackendError(it.code())
                        }
                )
    }

    private fun fetchAvailability() {
        // Same error handling as setAvailabilityStatusInternal. The result is not rendered here;
        // what the screen shows comes only from the availabilityData observer.
        viewModel
                .fetchAvailability()
                .subscribe(
                        {},
                        {
                            Timber.e(it)
                            if (it is HttpException) showBackendError(it.code())
                        }
                )
    }

    private fun showAdvancedSettings() {
        // Does nothing if the fragment is detached; otherwise opens the settings screen for the
        // view model's customerId.
        val context = context ?: return
        startActivity(AvailabilitySettingsActivity.newIntent(context, viewModel.customerId))
    }

    private fun showSchedules() {
        // Does nothing if the fragment is detached; otherwise opens the schedule editor for the
        // same customerId.
        val context = context ?: return
        startActivity(AvailabilityPeriodsActivity.newIntent(context, viewModel.customerId))
    }
}
