/*
 * Callbacks through which the answer text row reports edits and sends.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

interface AnswerTextViewHolderActions {
    fun sendResponse()
    fun textChanged(response: String)
}
