/*
 * Shows DisplayAddress items in a RecyclerView, one ItemLocationBinding row per item, each bound
 * by a DisplayAddressViewHolder that shares the adapter's actions. Lists given to submitList are
 * diffed with DisplayAddressDiffUtil, so rows are matched by id and redrawn only when their
 * address changed.
 */
package net.ut11.ccmp.blaulicht.features.locationselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import net.ut11.ccmp.blaulicht.databinding.ItemLocationBinding

/**
 * Lists the geocoding results; a tap hands the result's location to actions.
 */
class LocationSelectionMapAdapter(
    private val actions: DisplayAddressViewHolderActions
) : ListAdapter<DisplayAddress, DisplayAddressViewHolder>(DisplayAddressDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisplayAddressViewHolder {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        val binding = ItemLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DisplayAddressViewHolder(binding, actions)
    }

    override fun onBindViewHolder(holder: DisplayAddressViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Two addresses with equal id but other changed fields count as the same row, so it is rebound
     * in place rather than removed and reinserted.
     */
    private class DisplayAddressDiffUtil : DiffUtil.ItemCallback<DisplayAddress>() {
        override fun areItemsTheSame(oldItem: DisplayAddress, newItem: DisplayAddress) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: DisplayAddress, newItem: DisplayAddress) =
            oldItem == newItem
    }
}
