/*
 * Clickable Epoxy row for one availability period: bind sets its text, divider and click handlers,
 * and clears each handler when its attribute is null so a recycled view does not keep a handler
 * from an earlier row.
 */
package net.ut11.ccmp.blaulicht.features.availability.periods.epoxy

import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.base.vh.ViewBindingEpoxyModelWithHolder
import net.ut11.ccmp.blaulicht.databinding.ModelAvailabilityPeriodBinding

@EpoxyModelClass(layout = R.layout.model_availability_period)
abstract class AvailabilityPeriodModel : ViewBindingEpoxyModelWithHolder<ModelAvailabilityPeriodBinding>() {

    @EpoxyAttribute
    var text: String? = null

    @EpoxyAttribute
    var textId: Int? = null

    @EpoxyAttribute
    var showDivider: Boolean = true

    @EpoxyAttribute
    var onClick: (() -> Unit)? = null

    @EpoxyAttribute
    var onLongClick: (() -> Unit)? = null

    override fun ModelAvailabilityPeriodBinding.bind() {
        tvText.text = text ?: textId?.let { root.context.getString(it) }

        // Copied into a local so the null check smart-casts it, since the mutable property itself
        // cannot be smart-cast.
        val onClick = onClick
        if(onClick != null) {
            tvText.setOnClickListener {
                onClick.invoke()
            }
        } else {
            tvText.setOnClickListener(null)
            tvText.isClickable = false
        }

        val onLongClick = onLongClick
        if(onLongClick != null) {
            tvText.setOnLongClickListener {
                onLongClick()
                // Returning true marks the long click as consumed, so no regular click fires after
                // it.
                true
            }
        } else {
            tvText.setOnLongClickListener(null)
            tvText.isLongClickable = false
        }

        divider.isVisible = showDivider
    }
}
