/*
 * Renders one customer's availability row: the customer number and name, a label that says whether
 * the entity's stored status is CALCULATED (automatic) or anything else (manual), and a coloured
 * badge for the separately supplied availabilityStatus. A click on the row calls onClick, and the
 * three buttons pass AVAILABLE, CONDITIONALLY_AVAILABLE or UNAVAILABLE to onAvailabilityChange.
 * The badge and the schedule label read different status values, so they can disagree. unbind
 * clears each listener that bind sets, so a recycled view stops calling the previous model's
 * lambdas.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection.epoxy

import androidx.core.content.res.ResourcesCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.base.vh.ViewBindingEpoxyModelWithHolder
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity
import net.ut11.ccmp.blaulicht.databinding.ModelAvailabilityCustomerBinding
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import timber.log.Timber

@EpoxyModelClass(layout = R.layout.model_availability_customer)
abstract class AvailabilityCustomerModel :
    ViewBindingEpoxyModelWithHolder<ModelAvailabilityCustomerBinding>() {

    /**
     * Feeds the name line and the automatic/manual label; its own status never colours the badge.
     */
    @EpoxyAttribute
    lateinit var availabilty: AvailabilityEntity

    /**
     * Drives only the badge; any of the three non-CALCULATED values colours it.
     */
    @EpoxyAttribute
    lateinit var availabilityStatus: AvailabilityStatus

    @EpoxyAttribute
    lateinit var onClick: () -> Unit

    @EpoxyAttribute
    lateinit var onAvailabilityChange: (status: AvailabilityStatus) -> Unit

    private val customerId: String
        get() = availabilty.customerNumber

    private val customerName: String
        get() = availabilty.customerName

    /**
     * True only when the stored entity status is CALCULATED, which selects the automatic label;
     * every other status selects manual.
     */
    private val isScheduleActive: Boolean
        get() = availabilty.status == AvailabilityStatus.CALCULATED

    override fun ModelAvailabilityCustomerBinding.bind() {
        clClickableArea.setOnClickListener { onClick() }
        btAvailabilityYes.setOnClickListener {
            onAvailabilityChange(AvailabilityStatus.AVAILABLE)
        }
        btAvailabilityConditional.setOnClickListener {
            onAvailabilityChange(AvailabilityStatus.CONDITIONALLY_AVAILABLE)
        }
        btAvailabilityNo.setOnClickListener {
            onAvailabilityChange(AvailabilityStatus.UNAVAILABLE)
        }

        // Customer number and name joined by one space, e.g. number "1042" and name "A" give "1042
        // A".
        tvCustomerName.text = "$customerId $customerName"
        tvScheduleStatus.setText(if (isScheduleActive) R.string.availability_customerselection_label_automatic else R.string.availability_customerselection_label_manual)
        setAvailabilityStatus(this, availabilityStatus)
    }

    /**
     * Drops the four click lambdas set in bind, so a recycled view cannot report clicks for a
     * customer it no longer shows.
     */
    override fun ModelAvailabilityCustomerBinding.unbind() {
        clClickableArea.setOnClickListener(null)
        btAvailabilityYes.setOnClickListener(null)
        btAvailabilityConditional.setOnClickListener(null)
        btAvailabilityNo.setOnClickListener(null)
    }

    private fun setAvailabilityStatus(
        binding: ModelAvailabilityCustomerBinding,
        availabilityStatus: AvailabilityStatus
    ) {
        when (availabilityStatus) {
            AvailabilityStatus.AVAILABLE -> {
                binding.tvCurrentState.setText(R.string.availability_state_available)
                binding.tvCurrentState.setBackgroundColor(ResourcesCompat.getColor(binding.root.context.resources, R.color.response_yes_color, null))
            }
            AvailabilityStatus.CONDITIONALLY_AVAILABLE -> {
                binding.tvCurrentState.setText(R.string.availability_state_conditional)
                binding.tvCurrentState.setBackgroundColor(ResourcesCompat.getColor(binding.root.context.resources, R.color.response_unknown_color, null))
            }
            AvailabilityStatus.UNAVAILABLE -> {
                binding.tvCurrentState.setText(R.string.availability_state_not_available)
                binding.tvCurrentState.setBackgroundColor(ResourcesCompat.getColor(binding.root.context.resources, R.color.response_no_color, null))
            }
            // CALCULATED only logs an error and sets neither text nor colour, so the badge keeps
            // whatever a previous bind left on this view.
            AvailabilityStatus.CALCULATED -> {
                Timber.e("gut unexpected AvailabilityStatus: CALCULATED")
            }
        }
    }
}
