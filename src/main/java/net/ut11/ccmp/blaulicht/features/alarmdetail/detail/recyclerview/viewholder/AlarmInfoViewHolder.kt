/*
 * Passes the alarm text to tvAlarmInfo.gatherLinksForText, then sets up link handling only when
 * the view's context resolves to an activity.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailInfoBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.getActivity
import net.ut11.ccmp.blaulicht.extensionfunctions.initializeLinks
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmInfoData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder

class AlarmInfoViewHolder(binding: ItemAlarmDetailInfoBinding) :
    BindingHolder<AlarmInfoData, ItemAlarmDetailInfoBinding>(binding) {

    override fun bind(data: AlarmInfoData): Unit = with(binding) {
        tvAlarmInfo.gatherLinksForText(data.alarmText)
        // initializeLinks is skipped when getActivity yields null.
        tvAlarmInfo.context.getActivity()?.let { activity ->
            tvAlarmInfo.initializeLinks(activity = activity)
        }
    }
}
