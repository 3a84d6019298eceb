/*
 * Binds one participant row: it fills the text views and the function list, tints the answer icon,
 * then hides any part that is empty.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

import android.view.View

import net.ut11.ccmp.blaulicht.databinding.ItemDisplayParticipantBinding

class DisplayParticipantViewHolder(
        private val binding: ItemDisplayParticipantBinding
) : DisplayParticipantItemViewHolder(binding) {
    fun bind(data: DisplayParticipant) {
        binding.tvDate.text = data.date
        binding.tvInfo.text = data.info
        binding.tvName.text = data.name
        binding.tvMessage.text = data.message
        binding.functions.recipientStatus = data.functions

        // Clearing the filter before applying the colour leaves only this row's tint on a recycled
        // icon.
        binding.ivAnswerType.clearColorFilter()
        binding.ivAnswerType.setColorFilter(data.color)

        // Visibility is read back from the views after they are assigned, so an empty string, for
        // example a date of "", collapses that view to GONE.
        binding.tvInfo.visibility =
                if (binding.tvInfo.text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvDate.visibility =
                if (binding.tvDate.text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvName.visibility =
                if (binding.tvName.text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvMessage.visibility =
                if (binding.tvMessage.text.isNotEmpty()) View.VISIBLE else View.GONE
        // An empty functions list hides the whole function view.
        binding.functions.visibility =
                if (binding.functions.recipientStatus.isEmpty()) View.GONE else View.VISIBLE
    }
}
