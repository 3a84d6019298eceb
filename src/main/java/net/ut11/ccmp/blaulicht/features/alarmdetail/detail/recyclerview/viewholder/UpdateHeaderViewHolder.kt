/*
 * Holds the update header row. It declares no bind override of its own, so all binding behaviour
 * is left to BindingHolder.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailUpdateHeaderBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.UpdateHeaderData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder

class UpdateHeaderViewHolder(
    binding: ItemAlarmDetailUpdateHeaderBinding
): BindingHolder<UpdateHeaderData, ItemAlarmDetailUpdateHeaderBinding>(binding)
