/*
 * Binds the new-update button of an alarm detail row to its actions callback.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailUpdateNewUpdateBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.SendUpdateData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder

class SendUpdateViewHolder(
    binding: ItemAlarmDetailUpdateNewUpdateBinding,
    private val sendUpdateViewHolderActions: SendUpdateViewHolderActions
): BindingHolder<SendUpdateData, ItemAlarmDetailUpdateNewUpdateBinding>(binding) {
    override fun bind(data: SendUpdateData) =
        with(binding.btNewUpdate) {
            // The link is captured from the data at bind time, so a recycled holder reports the
            // link of the item it was last bound to.
            setOnClickListener { sendUpdateViewHolderActions.onNewUpdateClicked(data.sendUpdateLink) }
        }
}
