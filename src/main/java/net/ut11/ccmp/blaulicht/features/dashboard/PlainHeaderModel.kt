/*
 * Epoxy section header whose title is a format string resource filled with an item count.
 */
package net.ut11.ccmp.blaulicht.features.dashboard

import androidx.annotation.StringRes

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass

import net.ut11.ccmp.blaulicht.base.vh.ViewBindingEpoxyModelWithHolder
import net.ut11.ccmp.blaulicht.databinding.ItemDashboardHeaderBinding

@EpoxyModelClass
abstract class PlainHeaderModel : ViewBindingEpoxyModelWithHolder<ItemDashboardHeaderBinding>() {

    /**
     * Format string resource; count is passed as its single format argument.
     */
    @EpoxyAttribute
    @StringRes
    var title: Int = 0

    @EpoxyAttribute
    var count: Int = 0

    override fun ItemDashboardHeaderBinding.bind() {
        // The qualified names reach the model attributes because `title` alone is the view.
        title.setText(title.context.getString(this@PlainHeaderModel.title, this@PlainHeaderModel.count))
    }
}
