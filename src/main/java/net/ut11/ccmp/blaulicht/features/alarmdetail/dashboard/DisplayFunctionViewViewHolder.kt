/*
 * Binds a function-panel row: it copies the row's filter and status into the function view and
 * sends reset taps to the shared action callback.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

import at.norvatix.views.AlarmFunctionView

import net.ut11.ccmp.blaulicht.databinding.ItemDisplayParticipantsFunctionsBinding

class DisplayFunctionViewViewHolder(
        private val binding: ItemDisplayParticipantsFunctionsBinding,
        private val listener: AlarmFunctionView.ClickListener,
        private val action: DisplayFunctionViewViewHolderActions
) : DisplayParticipantItemViewHolder(binding) {
    /**
     * Listeners and values are set again on every call, so a recycled holder uses the current
     * listener and action.
     */
    fun bind(data: DisplayFunctionViewData) {
        binding.btnReset.isEnabled = data.canReset
        binding.btnReset.setOnClickListener { action.onResetClicked() }
        binding.functionView.onFunctionClickedListener = listener
        binding.functionView.filterAcknowledgements = data.filterAcknowledgements
        binding.functionView.recipientStatus = data.recipientStatus
    }
}
