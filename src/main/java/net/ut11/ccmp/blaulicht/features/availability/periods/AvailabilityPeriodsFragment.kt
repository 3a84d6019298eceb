/*
 * Lists a customer's availability periods and lets the user add one. The fragment shares
 * AvailabilityDetailsViewModel. Each value emitted by availabilityData is copied into an
 * AvailabilityPeriodsController, which then rebuilds its models. The add button opens
 * AddPeriodBottomSheetDialog with the view model's customer id and repository.
 */
package net.ut11.ccmp.blaulicht.features.availability.periods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.FragmentAvailabilityPeriodsBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.withArgs
import net.ut11.ccmp.blaulicht.features.availability.AvailabilityDetailsViewModel
import net.ut11.ccmp.blaulicht.features.availability.periods.dialog.AddPeriodBottomSheetDialog
import net.ut11.ccmp.blaulicht.features.availability.periods.epoxy.AvailabilityPeriodsController
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi

@AndroidEntryPoint
class AvailabilityPeriodsFragment : Hilt_AvailabilityPeriodsFragment() {
    /**
     * _binding is set only between onCreateView and onDestroyView. Reading binding outside that
     * window throws.
     */
    private var _binding: FragmentAvailabilityPeriodsBinding? = null
    private val binding get() = _binding!!
    override val systemMode = SystemUi(R.attr.colorPrimaryDark, isStatusBarLight = false)
    private lateinit var controller: AvailabilityPeriodsController

    private val viewModel: AvailabilityDetailsViewModel by viewModels()

    companion object {
        // The id is stored under the same "CUSTOMER_ID" key that the activities use for their
        // intent extra.
        fun newInstance(customerId: String): AvailabilityPeriodsFragment = AvailabilityPeriodsFragment().withArgs {
            putString("CUSTOMER_ID", customerId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentAvailabilityPeriodsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This call must come before the observers are set up, because the observer writes to the
        // lateinit controller created here.
        setupRecyclerView()
        setupViewModelObservers()

        binding.btAdd.setOnClickListener {
            // These checks skip the click when the fragment is detached or has no context, since
            // the dialog needs both.
            if (isAdded) {
                context?.let {
                    AddPeriodBottomSheetDialog(
                        it,
                        parentFragmentManager,
                        viewModel.customerId,
                        viewModel.availabilityRepository
                    ).show()
                }
            }
        }
    }

    private fun setupViewModelObservers() {
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // the controller is not fed after the binding is cleared.
        viewModel.availabilityData.observe(viewLifecycleOwner) {
            controller.availability = it
            controller.requestModelBuild()
        }
    }

    private fun setupRecyclerView() {
        controller = AvailabilityPeriodsController(this, viewModel.availabilityRepository)
        binding.rvPeriods.adapter = controller.adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy. A new binding is inflated if the
        // view is recreated.
        _binding = null
    }
}
