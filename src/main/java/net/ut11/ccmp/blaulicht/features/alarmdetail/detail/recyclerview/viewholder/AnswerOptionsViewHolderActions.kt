/*
 * Callbacks AnswerOptionsViewHolder fires when a yes or no button is tapped.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

interface AnswerOptionsViewHolderActions {
    fun yesClick()
    fun noClick()
}
