/*
 * An Epoxy holder that only keeps the bound view for later access.
 */
package net.ut11.ccmp.blaulicht.utils.kotlin

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

class CommonViewHolder : EpoxyHolder() {
    lateinit var itemView: View
    override fun bindView(itemView: View) {
        this.itemView = itemView
    }
}
