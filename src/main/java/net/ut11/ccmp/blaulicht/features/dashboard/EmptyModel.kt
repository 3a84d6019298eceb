/*
 * Epoxy list row that shows a single message from a string resource, used as the dashboard's empty
 * state.
 */
package net.ut11.ccmp.blaulicht.features.dashboard

import androidx.annotation.StringRes

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass

import net.ut11.ccmp.blaulicht.base.vh.ViewBindingEpoxyModelWithHolder
import net.ut11.ccmp.blaulicht.databinding.ItemDashboardEmptyBinding

@EpoxyModelClass
abstract class EmptyModel : ViewBindingEpoxyModelWithHolder<ItemDashboardEmptyBinding>() {

    /**
     * String resource id shown by the row; the default 0 is not a valid resource.
     */
    @EpoxyAttribute
    @StringRes
    var text: Int = 0

    /**
     * Inside the binding receiver, `text` is the view, so the model attribute needs the qualified
     * `this@EmptyModel`.
     */
    override fun ItemDashboardEmptyBinding.bind() {
        text.setText(this@EmptyModel.text)
    }
}
