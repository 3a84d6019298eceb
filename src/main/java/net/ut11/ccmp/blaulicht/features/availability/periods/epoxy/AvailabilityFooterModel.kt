/*
 * Epoxy footer row whose bind puts either a literal string or a string resource into its text
 * view.
 */
package net.ut11.ccmp.blaulicht.features.availability.periods.epoxy

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.base.vh.ViewBindingEpoxyModelWithHolder
import net.ut11.ccmp.blaulicht.databinding.ModelAvailabilityFooterBinding

@EpoxyModelClass(layout = R.layout.model_availability_footer)
abstract class AvailabilityFooterModel : ViewBindingEpoxyModelWithHolder<ModelAvailabilityFooterBinding>() {

    @EpoxyAttribute
    var text: String? = null

    @EpoxyAttribute
    var textId: Int? = null

    /**
     * text wins over textId; with both null the text view is set to null, which clears it.
     */
    override fun ModelAvailabilityFooterBinding.bind() {
        tvText.text = text ?: textId?.let {root.context.getString(it)}
    }
}
