/*
 * Binds a section header row by setting its title on the root view, with one overload for
 * TimeSection and one for WeeklySection headers.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

import androidx.recyclerview.widget.RecyclerView

import net.ut11.ccmp.blaulicht.databinding.ItemSilentTimeSectionHeaderBinding

class SilentTimeHeaderViewHolder(private val binding: ItemSilentTimeSectionHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: TimeSection) {
        binding.root.setText(data.title)
    }
    fun bind(data: WeeklySection) {
        binding.root.setText(data.title)
    }

}
