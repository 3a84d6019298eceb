/*
 * Binds a category header row, showing its title and an expand button whose click reports the
 * header's id to the actions callback.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

import android.view.View

import net.ut11.ccmp.blaulicht.databinding.ItemDisplayParticipantHeaderBinding

class DisplayParticipantHeaderViewHolder(
        private val binding: ItemDisplayParticipantHeaderBinding,
        private val actions: DisplayParticipantHeaderViewHolderActions
) : DisplayParticipantItemViewHolder(binding) {
    fun bind(data: DisplayParticipantHeader) {
        binding.tvTitle.text = data.title
        // The button is GONE when isEmptyIgnoringFilters is set, so such a header offers no expand
        // toggle.
        binding.btnShowCategory.visibility =
                if (data.isEmptyIgnoringFilters) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        binding.btnShowCategory.setOnClickListener { actions.onExpansionClicked(data.id) }

        // The arrow sits at 0 degrees when the content is shown and flips to 180 when it is
        // hidden. Both branches assign the rotation because holders are recycled.
        if (data.isShowingContent) {
            binding.btnShowCategory.rotation = 0.0f
        } else {
            binding.btnShowCategory.rotation = 180.0f
        }
    }
}
