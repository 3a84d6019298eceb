/*
 * Shows the play, stop and progress controls of a voice alarm row according to the integer state
 * in the bound data. Play and stop taps are forwarded to the actions callback. Listeners are set
 * again on every bind, and every control's visibility is assigned each time, so a recycled holder
 * keeps no stale state.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import android.view.View
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailVoiceAlarmBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.VoiceData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder

class VoiceViewHolder(
    binding: ItemAlarmDetailVoiceAlarmBinding,
    private val voiceViewHolderActions: VoiceViewHolderActions
): BindingHolder<VoiceData, ItemAlarmDetailVoiceAlarmBinding>(binding) {

    override fun bind(data: VoiceData) {
        binding.run {
            btPlay.setOnClickListener { voiceViewHolderActions.playAudio() }
            btStop.setOnClickListener { voiceViewHolderActions.stopAudio() }

            // State 2 shows the progress indicator and state 0 shows the play button. State 1, for
            // example, hides both and leaves only stop visible.
            progressAudio.visibleIf(data , 2)
            btPlay.visibleIf(data , 0)
            // stop is shown in every state except the one where play is shown
            btStop.visibility = if (data.state == 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * Shows the view only when the data's state equals the given value, and hides it otherwise.
     */
    private fun View.visibleIf(data: VoiceData, state: Int) {
        visibility = if (data.state == state) View.VISIBLE else View.GONE
    }
}
