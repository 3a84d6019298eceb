/*
 * Fills one profile row with the title, either the groups caption or a warning, and a click
 * handler that reports the row's uid to the actions.
 */
package net.ut11.ccmp.blaulicht.features.settings.profiles

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import net.ut11.ccmp.blaulicht.databinding.ItemProfilesProfileBinding

class ProfileViewHolder(private val binding: ItemProfilesProfileBinding, private val actions: ProfileViewHolderActions) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(data: ProfileDisplayData) {
        // A null or empty name shows an ellipsis instead.
        binding.title.text = data.name.takeIf { !it.isNullOrEmpty() } ?: "\u2026"

        binding.caption.isVisible = data.fwAndGroups.isNotEmpty()
        // Exactly one of caption and warning is visible, depending on whether fwAndGroups is
        // empty.
        binding.warning.isVisible = data.fwAndGroups.isEmpty()

        if (binding.caption.isVisible) {
            binding.caption.text = data.fwAndGroups
        }

        binding.root.setOnClickListener {
            actions.onClick(data.uid)
        }
    }
}
