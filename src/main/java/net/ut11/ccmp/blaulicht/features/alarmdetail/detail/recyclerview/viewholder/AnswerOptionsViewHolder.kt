/*
 * Renders the yes/no answer row for an alarm: the inactive notice and check marks follow the data,
 * and clicks reach AnswerOptionsViewHolderActions only while the alarm is active. Every path sets
 * both listeners and both card colours, so a rebound holder keeps nothing from its previous data.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import android.graphics.Color
import androidx.core.view.isVisible
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailAnswerOptionsBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AnswerOptionsData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder
import net.ut11.ccmp.blaulicht.network.models.user.AnswerHandlerModel

class AnswerOptionsViewHolder(
    binding: ItemAlarmDetailAnswerOptionsBinding,
    private val answerOptionsViewHolderActions: AnswerOptionsViewHolderActions,
) : BindingHolder<AnswerOptionsData, ItemAlarmDetailAnswerOptionsBinding>(binding) {

    override fun bind(data: AnswerOptionsData) = with(binding) {
        tvInactiveNotice.isVisible = !data.alarmIsActive
        tvInactiveNotice.setText(data.inactiveNotice)

        ivCheckYes.isVisible = data.answerType == AnswerHandlerModel.OPTION_YES
        ivCheckNo.isVisible = data.answerType == AnswerHandlerModel.OPTION_NO

        if (data.alarmIsActive) {
            // Reads the visibility set just above, so it must come after those lines; with
            // answerType OPTION_YES, Yes gets no listener and only No calls noClick.
            if (ivCheckYes.isVisible) {
                btAnswerYes.setOnClickListener(null)
            } else {
                btAnswerYes.setOnClickListener {
                    answerOptionsViewHolderActions.yesClick()
                }
            }

            if (ivCheckNo.isVisible) {
                btAnswerNo.setOnClickListener(null)
            } else {
                btAnswerNo.setOnClickListener {
                    answerOptionsViewHolderActions.noClick()
                }
            }

            cvYesBackground.setCardBackgroundColor(
                itemView.context.getColor(R.color.response_yes_color)
            )
            cvNoBackground.setCardBackgroundColor(
                itemView.context.getColor(R.color.response_no_color)
            )
        } else {
            // Inactive alarm: both buttons lose their listeners and both cards turn gray, whatever
            // answer was given.
            btAnswerNo.setOnClickListener(null)
            btAnswerYes.setOnClickListener(null)

            cvYesBackground.setCardBackgroundColor(Color.GRAY)
            cvNoBackground.setCardBackgroundColor(Color.GRAY)
        }
    }
}
