package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same item when their ids match; the data classes' equality decides whether the
 * content changed.
 */
class DisplayParticipantDiffUtil : DiffUtil.ItemCallback<SealedDisplayParticipantItem>() {
    override fun areItemsTheSame(
        oldItem: SealedDisplayParticipantItem,
        newItem: SealedDisplayParticipantItem
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: SealedDisplayParticipantItem,
        newItem: SealedDisplayParticipantItem
    ): Boolean = oldItem == newItem

    override fun getChangePayload(
        oldItem: SealedDisplayParticipantItem,
        newItem: SealedDisplayParticipantItem
    ): Any {
        // A non-null payload makes the adapter rebind the existing holder without the change
        // crossfade.
        return Any()
    }
}
