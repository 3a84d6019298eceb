/*
 * The single callback a chat entry row calls when tapped.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

interface ChatViewHolderActions {
    fun onClick()
}
