/*
 * Shows a month calendar of appointments with previous/next navigation, a statistics panel that
 * can be toggled, and a detail dialog for a tapped appointment. User actions go to
 * CalendarViewModel, and the screen changes only by collecting that view model's flows in
 * coroutines tied to the view lifecycle. The activity-wide loading flag is also watched, and a
 * refresh is requested whenever it reports false. The binding exists only between onCreateView and
 * onDestroyView, so every binding access sits inside view-lifecycle callbacks or collectors.
 */
package net.ut11.ccmp.blaulicht.features.appointments

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.FragmentCalendarBinding
import net.ut11.ccmp.blaulicht.features.appointments.views.CalendarGrid
import net.ut11.ccmp.blaulicht.main.MainActivityViewModel
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import net.ut11.ccmp.blaulicht.utils.showDialog
import timber.log.Timber

@AndroidEntryPoint
class CalendarFragment : Hilt_CalendarFragment() {
    private var _binding: FragmentCalendarBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    internal val binding get() = _binding!!

    internal val vm: CalendarViewModel by viewModels()
    internal val mainViewModel: MainActivityViewModel by activityViewModels()


    override val systemMode = SystemUi(
        statusBarColor = R.attr.colorPrimaryDark,
        isStatusBarLight = false
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released; a later binding
        // read would throw.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnNext.setOnClickListener {
            vm.nextMonth()
            view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
        }
        binding.btnPrev.setOnClickListener {
            vm.prevMonth()
            view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
        }

        binding.rvAppointments.setup(object: CalendarGrid.AppointmentClick {
            override fun onClick(id: String) {
                try {
                    // The id is stored in the view model before the dialog is shown; an exception
                    // from either step is only logged, so the tap does nothing visible.
                    vm.setDetailId(id)
                    childFragmentManager.showDialog(AppointmentDetailBottomDialogFragment(), "appointment-detail")
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        })


        binding.ivStats.setOnClickListener { vm.toggleStatistics() }

        viewLifecycleOwner.lifecycleScope.launch {
            // These collectors stop when the view pauses and start again on resume, so the icon
            // and panel visibility are only updated while the screen is in the foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                launch {
                    vm.showStatistics.collect {
                        binding.ivStats.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                if (it) R.drawable.ic_close_white_24dp else R.drawable.show_chart_24px
                            )
                        )

                        binding.svStatistics.isVisible = it
                    }
                }
            }

        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the block above, these collectors keep running while the view is stopped and
            // are cancelled only when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {

                launch {
                    mainViewModel.isLoading.collect {
                        // Every false value triggers a refresh, e.g. the sequence true, false,
                        // false requests two refreshes, and an initial false requests one.
                        if( !it )
                            vm.triggerRefresh()
                    }
                }

                launch {
                    vm.statistics.collect {
                        binding.svStatistics.drawStatistic(it)
                    }
                }

                launch {
                    vm.appointmentsInMonthCount.collect {
                        // The count picks the text: 0 shows the empty-month string, 1 the singular
                        // string, and any other value such as 5 the plural string with 5 formatted
                        // in.
                        binding.tvAppointmentsCount.text = when( it ) {
                            0 -> resources.getString(R.string.appointment_empty_month)
                            1 -> resources.getString(R.string.appointment_count_one, it)
                            else -> resources.getString(R.string.appointment_count_multiple, it)
                        }
                    }
                }


                launch {
                    vm.calendarModels.collect {
                        binding.rvAppointments.submitEvents(it)
                    }
                }

                launch {
                    vm.calCursor.collect {
                        binding.tvDetailsTitle.text = it
                    }
                }
            }
        }

    }
}
