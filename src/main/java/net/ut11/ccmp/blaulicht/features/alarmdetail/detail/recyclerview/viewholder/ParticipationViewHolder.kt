/*
 * Binds a participation status into an alarm detail row. The acknowledgement text shows a count of
 * recipients who have a status out of the total recipients, and the function view receives the
 * whole status object. Tapping the container forwards to the actions callback.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailParticipantFunctionsBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.ParticipationData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder

class ParticipationViewHolder(
    binding: ItemAlarmDetailParticipantFunctionsBinding,
    private val participationViewHolderActions: ParticipationViewHolderActions
): BindingHolder<ParticipationData, ItemAlarmDetailParticipantFunctionsBinding>(binding) {

    override fun bind(data: ParticipationData) =
        binding.run {
            // The first format argument is the sum of the yes, no and unknown counts. For example,
            // 3 yes, 1 no and 2 unknown with 10 recipients passes 6 and 10.
            participationCount.text = participationCount.context.getString(R.string.alarmdetail_acknowledgement_status,
                data.participationStatus.yesCount + data.participationStatus.noCount + data.participationStatus.unknownCount,
                data.participationStatus.totalRecipients
            )
            functionView.recipientStatus = data.participationStatus

            // The listener reads no row data, so every row of this type triggers the same
            // callback.
            mcFunctionViewContainer.setOnClickListener { participationViewHolderActions.onDashboardClick() }
        }
}
