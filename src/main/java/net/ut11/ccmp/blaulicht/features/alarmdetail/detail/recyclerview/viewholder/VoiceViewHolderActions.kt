/*
 * Callbacks for the play and stop buttons of the voice alarm row.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

interface VoiceViewHolderActions {
    fun playAudio()
    fun stopAudio()
}
