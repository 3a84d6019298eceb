/*
 * Epoxy header row that shows a literal string or a string resource plus an optional divider, both
 * written on every bind so a recycled view keeps no earlier state.
 */
package net.ut11.ccmp.blaulicht.features.availability.periods.epoxy

import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.base.vh.ViewBindingEpoxyModelWithHolder
import net.ut11.ccmp.blaulicht.databinding.ModelAvailabilityHeaderBinding

@EpoxyModelClass(layout = R.layout.model_availability_header)
abstract class AvailabilityHeaderModel : ViewBindingEpoxyModelWithHolder<ModelAvailabilityHeaderBinding>() {

    @EpoxyAttribute
    var text: String? = null

    @EpoxyAttribute
    var textId: Int? = null

    /**
     * Defaults to true, so the divider shows unless a caller turns it off.
     */
    @EpoxyAttribute
    var showDivider: Boolean = true

    override fun ModelAvailabilityHeaderBinding.bind() {
        tvText.text = text ?: textId?.let { root.context.getString(it) }
        divider.isVisible = showDivider
    }
}
