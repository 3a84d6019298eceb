/*
 * Renders one DisplayAddress as a list row and passes taps on that row to the actions callback
 * with the entry's coordinates.
 */
package net.ut11.ccmp.blaulicht.features.locationselection

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.ut11.ccmp.blaulicht.databinding.ItemLocationBinding

class DisplayAddressViewHolder(private val binding: ItemLocationBinding,
                               private val actions: DisplayAddressViewHolderActions)
        : RecyclerView.ViewHolder(binding.root) {

    fun bind(displayAddress: DisplayAddress) {
        // An empty header or address hides its view completely, so the row collapses instead of
        // leaving a blank line.
        binding.tvCountry.visibility =
                if (displayAddress.header.isNotEmpty()) View.VISIBLE
                else View.GONE

        binding.tvAddress.visibility =
                if (displayAddress.address.isNotEmpty()) View.VISIBLE
                else View.GONE

        binding.tvCountry.text = displayAddress.header
        binding.tvAddress.text = displayAddress.address
        // The listener is replaced on every bind, so a recycled row reports the location of the
        // entry it currently shows.
        binding.root.setOnClickListener({ actions.onClick(displayAddress.location) })
    }

}
