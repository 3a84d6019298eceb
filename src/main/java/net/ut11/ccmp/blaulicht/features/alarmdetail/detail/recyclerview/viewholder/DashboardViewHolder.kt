/*
 * Binds the add-more dashboard row and hands the bound item's participation link to
 * DashboardViewHolderActions when the add-person action is tapped.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailDashboardAddMoreBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.DashboardData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder

class DashboardViewHolder(
    binding: ItemAlarmDetailDashboardAddMoreBinding,
    private val dashboardViewHolderActions: DashboardViewHolderActions
) : BindingHolder<DashboardData, ItemAlarmDetailDashboardAddMoreBinding>(binding) {

    override fun bind(data: DashboardData) {
        // Setting the listener again on every bind means a tap uses the link of the data bound
        // most recently.
        binding.actionAddPerson.setOnClickListener {
            dashboardViewHolderActions.onClick(data.participationLink)
        }
    }
}
