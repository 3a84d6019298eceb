/*
 * Binds one list row, which is either a header or a selectable group. The isTitle flag picks which
 * view is shown. The visible view gets its label, and for groups also its checked state and a
 * click listener that reports the row id through the actions callback.
 */
package net.ut11.ccmp.blaulicht.features.settings.groups

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import net.ut11.ccmp.blaulicht.databinding.ItemGroupSelectionProfileBinding

class GroupSelectionProfileViewHolder(
    private val binding: ItemGroupSelectionProfileBinding,
    private val actions: GroupSelectionProfileViewHolderActions
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        data: GroupSelectionDisplayData
    ) {
        binding.tvGroupHeader.visibility =
            if(data.isTitle) View.VISIBLE else View.GONE
        binding.mcGroupCheckbox.visibility =
            if(!data.isTitle) View.VISIBLE else View.GONE

        // Branches on the visibility just set, so with text "North" and customerNumber 42 the
        // header reads "North: 42".
        if(binding.tvGroupHeader.visibility == View.VISIBLE) {
            binding.tvGroupHeader.text = StringBuilder(data.text).append(": ").append(data.customerNumber).toString()
        }
        if(binding.mcGroupCheckbox.visibility == View.VISIBLE) {
            binding.mcGroupCheckbox.text = StringBuilder(data.text).append(": ").append(data.groupCode).toString()
            binding.mcGroupCheckbox.isChecked = data.isChecked
            // The listener is replaced on each bind, so a recycled holder reports the id of the
            // data it last bound.
            binding.mcGroupCheckbox.setOnClickListener {
                if(!data.isTitle) {
                    actions.onClick(data.id)
                }
            }
        }

        // Applies to header and group rows alike.
        binding.tvAlreadyTakenHint.isVisible = data.isTakenByOtherProfile
    }
}
