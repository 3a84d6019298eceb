/*
 * Shows a list of customers with their availability status and lets the user open a customer's
 * overview or change that status. The view model's availability LiveData feeds the Epoxy
 * controller, which renders the rows and calls back into this fragment through the view contract.
 * A status change is checked against the current list, confirmed by a dialog when needed, and sent
 * to the view model as a Completable whose HTTP errors go to showBackendError.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.FragmentAvailabilityCustomerSelectionBinding
import net.ut11.ccmp.blaulicht.features.availability.ChangeAvailabilityDialog
import net.ut11.ccmp.blaulicht.features.availability.customerselection.epoxy.AvailabilityCustomerSelectionController
import net.ut11.ccmp.blaulicht.features.availability.overview.AvailabilityOverviewActivity
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import retrofit2.HttpException
import timber.log.Timber

@AndroidEntryPoint
class AvailabilityCustomerSelectionFragment: Hilt_AvailabilityCustomerSelectionFragment(),
    AvailabilityCustomerSelectionViewContract {
    companion object {
        fun newInstance() = AvailabilityCustomerSelectionFragment()
    }

    private var _binding: FragmentAvailabilityCustomerSelectionBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; using it
     * outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var controller: AvailabilityCustomerSelectionController

    override val systemMode = SystemUi(R.attr.colorPrimaryDark, isStatusBarLight = false)
    private val viewModel by viewModels<AvailabilityCustomerSelectionViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAvailabilityCustomerSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller must exist before the observer runs, because the observer writes to its
        // availabilities property.
        setupRecyclerView()
        setupViewModelObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment holding on to the destroyed view hierarchy.
        _binding = null
    }

    private fun setupViewModelObservers() {
        viewModel.availabilities.observe(viewLifecycleOwner) {
            controller.availabilities = it
        }
    }

    private fun setupRecyclerView() {
        controller = AvailabilityCustomerSelectionController(this)
        binding.rvMainContent.adapter = controller.adapter
        // Asks the Epoxy controller to build its models after a 100 ms delay instead of at once.
        controller.requestDelayedModelBuild(100)
    }

    override fun selectCustomer(customerId: String) {
        // Returns without navigating when the fragment is not attached to a context.
        val ctx = context ?: return
        startActivity(AvailabilityOverviewActivity.newIntent(ctx, customerId))
    }

    override fun setAvailabilityStatus(
        customerId: String,
        availabilityStatus: AvailabilityStatus
    ) {
        // Null when the list has no entry for this customer; that counts as a change and is
        // applied without confirmation.
        val oldAvail =
            viewModel.availabilities.value?.find { it.customerNumber == customerId }?.status
        // Picking the status the customer already has does nothing, for example CALCULATED
        // replaced by CALCULATED sends neither a dialog nor a request.
        if (availabilityStatus != oldAvail) {
            // A calculated status is only overridden after the user confirms
            if (oldAvail == AvailabilityStatus.CALCULATED) {
                val ctx = context ?: return
                ChangeAvailabilityDialog.show(
                    ctx,
                    availabilityStatus,
                    {
                        setAvailabilityStatusInternal(customerId, availabilityStatus)
                    }
                )
            } else {
                setAvailabilityStatusInternal(customerId, availabilityStatus)
            }
        }
    }

    private fun setAvailabilityStatusInternal(
        customerId: String,
        availabilityStatus: AvailabilityStatus
    ) {
        viewModel
            .setAvailabilityStatus(customerId, availabilityStatus)
            .subscribe({
            }, {
                // Success needs no handling; a failure is logged, and for an HTTP error its status
                // code goes to showBackendError.
                Timber.e(it)
                if (it is HttpException)
                    showBackendError(it.code())
            })
    }
}
