/*
 * Binds the disabled notice row: the only work is putting data.text into tvInactive, with no
 * listeners or visibility changes, so nothing from a prior bind needs resetting.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailAlarmOrInfoDisabledBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmOrInfoDisabledData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder

class AlarmOrInfoDisabledViewHolder(binding: ItemAlarmDetailAlarmOrInfoDisabledBinding) :
    BindingHolder<AlarmOrInfoDisabledData, ItemAlarmDetailAlarmOrInfoDisabledBinding>(binding) {
    override fun bind(data: AlarmOrInfoDisabledData) {
        binding.tvInactive.setText(data.text)
    }
}
