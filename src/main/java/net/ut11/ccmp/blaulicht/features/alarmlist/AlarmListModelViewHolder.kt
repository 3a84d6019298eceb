/*
 * Binds one alarm row from an AlarmListModel and forwards its taps to an
 * AlarmListModelViewHolderActions. bind is the entry point. It clears images and listeners, then
 * fills in the text, the type icon and color, the answer buttons, the participation status, the
 * new-data badge and the background. Last, it attaches listeners for the current mode. The model's
 * isAnySelected flag chooses between normal actions and selection-mode actions, so once any alarm
 * is selected every tap on a row goes to onClickSelectionMode.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.ItemIncomingAlarmBinding
import net.ut11.ccmp.blaulicht.utils.ext.getColorFromAttr

class AlarmListModelViewHolder(
    private val binding: ItemIncomingAlarmBinding,
    private val actions: AlarmListModelViewHolderActions,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Removes images and listeners so a recycled holder keeps nothing from the item it showed
     * before; bind calls this first.
     */
    private fun clear() {
        binding.ivAlarmType.setImageDrawable(null)
        binding.ivAnswerState.setImageDrawable(null)
        binding.btAnswerYes.setOnClickListener(null)
        binding.btAnswerNo.setOnClickListener(null)
        binding.vgAlarmContent.setOnClickListener(null)
        binding.vgAlarmContent.setOnLongClickListener(null)
    }

    fun bindText(title: String, message: String, date: String, isUnread: Boolean) {
        binding.tvAlarmTitle.setText(title, isUnread)
        binding.tvAlarmText.setText(message, isUnread)
        binding.tvAlarmDate.setText(date, isUnread)
    }

    /**
     * Selected rows get the selection color, using the night variant when the text view reports
     * night mode; other rows fall back to the theme's backgroundColor attribute.
     */
    fun bindBackground(isSelected: Boolean) {
        binding.vgAlarmContent.setBackgroundColor(
            // item is selected
            if (isSelected) {
                ContextCompat.getColor(binding.root.context, getBackgroundColor(
                    binding.tvAlarmText.isInNightMode
                ))
            } else {
               binding.root.context.getColorFromAttr(R.attr.backgroundColor)
            }
        )
    }

    fun bindType(
        alarmListColorAndDrawables: AlarmListColorAndDrawables
    ) {
        binding.ivAlarmType.setImageResource(alarmListColorAndDrawables.typeImage)
        binding.viewAlarmColor.setBackgroundColor(
            ContextCompat.getColor(binding.root.context, alarmListColorAndDrawables.typeColor)
        )
    }

    /**
     * The value goes straight into visibility, so it must be View.VISIBLE, INVISIBLE or GONE
     * rather than a flag.
     */
    fun bindCanAnswer(canAnswer: Int) {
        binding.vgAnswerOptions.visibility = canAnswer
    }

    fun bindParticipationStatus(
        alarmListParticipationStatus: AlarmListParticipationStatus
    ) {
        with(binding.functionView) {
            // The status view shows only when the model allows it and also carries a status; a
            // null status hides it even if show is true.
            if (alarmListParticipationStatus.show && alarmListParticipationStatus.status != null) {
                isVisible = true
                this.recipientStatus = alarmListParticipationStatus.status
            } else {
                isVisible = false
            }
        }

        // A value of -1 means no answer image, so the icon is hidden and no resource is set.
        binding.ivAnswerState.isVisible = alarmListParticipationStatus.answerImage != -1

        if (binding.ivAnswerState.isVisible) {
            binding.ivAnswerState.setImageResource(alarmListParticipationStatus.answerImage)
        }
    }

    fun bindHasNewData(hasNewData: Boolean) {
        binding.ivNewDataAvailable.isVisible = hasNewData
    }

    /**
     * Old listeners are dropped first, so a call from outside bind still leaves only the listeners
     * of the chosen mode.
     */
    fun bindActions(alarmId: String, isAnySelected: Boolean) {
        binding.btAnswerYes.setOnClickListener(null)
        binding.btAnswerNo.setOnClickListener(null)
        binding.vgAlarmContent.setOnClickListener(null)
        binding.vgAlarmContent.setOnLongClickListener(null)

        if (isAnySelected) {
            setSelectionModeActions(alarmId)
        } else {
            setDefaultActions(alarmId)
        }
    }

    fun bind(data: AlarmListModel) {
        clear()
        bindText(
            title = data.title,
            message = data.message,
            date = data.date,
            isUnread = data.isUnread,
        )
        bindType(
            alarmListColorAndDrawables = data.alarmListColorAndDrawables
        )
        bindCanAnswer(
            canAnswer = data.canAnswer
        )
        bindParticipationStatus(
            alarmListParticipationStatus = data.alarmListParticipationStatus
        )
        bindHasNewData(
            hasNewData = data.hasNewData
        )
        bindBackground(
            data.isSelected
        )
        bindActions(
            alarmId = data.alarmId,
            isAnySelected = data.isAnySelected
        )
    }

    private fun setDefaultActions(alarmId: String) {
        binding.vgAlarmContent.setOnClickListener {
            actions.onClick(alarmId = alarmId)
        }
        binding.vgAlarmContent.setOnLongClickListener {
            actions.onLongClick(alarmId = alarmId)
            true
        }
        binding.btAnswerYes.setOnClickListener {
            actions.onAnswerClick(alarmId = alarmId, answer = "yes")
        }
        binding.btAnswerNo.setOnClickListener {
            actions.onAnswerClick(alarmId = alarmId, answer = "no")
        }
    }

    /**
     * In selection mode every tap, including both answer buttons, toggles selection through
     * onClickSelectionMode instead of answering.
     */
    private fun setSelectionModeActions(alarmId: String) {
        binding.vgAlarmContent.setOnClickListener {
            actions.onClickSelectionMode(alarmId = alarmId)
        }
        // Returning true consumes the long press, so it starts nothing while a selection is
        // active.
        binding.vgAlarmContent.setOnLongClickListener {
            true
        }
        binding.btAnswerYes.setOnClickListener {
            actions.onClickSelectionMode(alarmId = alarmId)
        }
        binding.btAnswerNo.setOnClickListener {
            actions.onClickSelectionMode(alarmId = alarmId)
        }
    }

    private fun getBackgroundColor(isInNightMode: Boolean) =
        when (isInNightMode) {
            true -> R.color.action_mode_selection_color_night
            false -> R.color.action_mode_selection_color
        }
}
