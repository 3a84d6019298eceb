/*
 * Fills the alarm detail header row from one AlarmHeaderData: isInfo picks the colour strip and
 * type icon through AlarmTypeUiHelper, then title, long-format date, optional status and the group
 * list are written.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailHeaderBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmHeaderData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder
import net.ut11.ccmp.blaulicht.features.settings.preferences.AlarmTypeUiHelper
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtTimeAndDateLong

class AlarmHeaderViewHolder(binding: ItemAlarmDetailHeaderBinding) :
    BindingHolder<AlarmHeaderData, ItemAlarmDetailHeaderBinding>(binding) {

    override fun bind(data: AlarmHeaderData) = with(binding) {
        val context = viewAlarmColor.context
        // getAlarmTypeColor yields a colour resource, which ContextCompat resolves against the
        // view's context.
        viewAlarmColor.setBackgroundColor(
            ContextCompat.getColor(
                context,
                AlarmTypeUiHelper.getAlarmTypeColor(data.isInfo)
            )
        )
        ivAlarmType.setImageResource(
            AlarmTypeUiHelper.getAlarmTypeImage(data.isInfo)
        )

        tvAlarmTitle.text = data.title
        tvAlarmDate.text =
            BlaulichtTimeAndDateLong.getInstance().format(tvAlarmDate.context, data.date)

        // A null status hides the whole status group; both branches set visibility because a
        // holder may be bound again with other data.
        data.status?.let {
            tvAlarmStatus.text = data.status
            statusGroup.isVisible = true
        } ?: run { statusGroup.isVisible = false }

        // Groups ["A", "B"] show as "A, B"; an empty list hides the view.
        tvAlarmGroups.isVisible = data.groups.isNotEmpty()
        tvAlarmGroups.text = data.groups.joinToString(", ")
    }
}
