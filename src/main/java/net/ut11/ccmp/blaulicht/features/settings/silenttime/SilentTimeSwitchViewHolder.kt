/*
 * Fills one switch row for either a TimeSpan or a WeeklyTime. The text comes from TimeSpanText or
 * TimeSpanDays, and the switch mirrors isActive. Row taps and switch toggles are passed to the
 * actions object, together with the item captured at bind time.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

import androidx.recyclerview.widget.RecyclerView
import net.ut11.ccmp.blaulicht.databinding.ItemSilentTimeSwitchBinding

class SilentTimeSwitchViewHolder(
    private val binding: ItemSilentTimeSwitchBinding,
    private val silentTimeSwitchViewHolderActions: SilentTimeSwitchViewHolderActions
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: WeeklyTime) {

        // The old listener is removed before isChecked is set, so refilling a recycled row does
        // not report a toggle for the item it showed before.
        binding.msSwitch.setOnCheckedChangeListener(null)
        binding.tvDate.text = TimeSpanDays(data).toString(binding.root.context)
        binding.msSwitch.isChecked = data.isActive

        binding.root.setOnClickListener {
            silentTimeSwitchViewHolderActions.onClick(data)
        }

        // The new checked state is ignored; the handler only reports which item was toggled.
        binding.msSwitch.setOnCheckedChangeListener { _, _ ->
            silentTimeSwitchViewHolderActions.onCheckChanged(data)
        }

    }

    fun bind(data: TimeSpan) {
        binding.msSwitch.setOnCheckedChangeListener(null)
        binding.tvDate.text = TimeSpanText(data).toString(binding.root.context)
        binding.msSwitch.isChecked = data.isActive

        binding.root.setOnClickListener {
            silentTimeSwitchViewHolderActions.onClick(data)
        }

        binding.msSwitch.setOnCheckedChangeListener { _, _ ->
            silentTimeSwitchViewHolderActions.onCheckChanged(data)
        }

    }
}
