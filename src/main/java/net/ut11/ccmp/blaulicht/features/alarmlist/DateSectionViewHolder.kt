/*
 * Shows a date section header by resolving the section's string resource through the row's context
 * into the title text view.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist

import androidx.recyclerview.widget.RecyclerView
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmListSectionBinding

class DateSectionViewHolder(
    private val binding: ItemAlarmListSectionBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(dateSection: DateSection) {
        binding.tvTitle.text = binding.root.context.getString(dateSection.sectionTitle)
    }

}
