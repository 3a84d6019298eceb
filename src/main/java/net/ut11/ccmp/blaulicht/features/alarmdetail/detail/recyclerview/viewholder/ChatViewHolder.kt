/*
 * Binds a chat entry row that only forwards taps on its text view to ChatViewHolderActions,
 * without reading the ChatData.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailNewChatEntryBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.ChatData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder

class ChatViewHolder(
    binding: ItemAlarmDetailNewChatEntryBinding,
    private val chatViewHolderActions: ChatViewHolderActions,
) : BindingHolder<ChatData, ItemAlarmDetailNewChatEntryBinding>(binding) {
    override fun bind(data: ChatData) {
        // Each bind replaces the listener, so a recycled holder keeps one handler.
        binding.tvChat.setOnClickListener { chatViewHolderActions.onClick() }
    }
}
