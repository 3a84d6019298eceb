/*
 * Voice row model whose mutable state takes part in data-class equality, so changing state changes
 * contentEquals results.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

data class VoiceData(var state: Int = 0) : AlarmDetailModel(), DiffAble {
    override val viewHolderId: Int = 2
    override val diffUtilId: Int
        get() = viewHolderId

    override fun <T> contentEquals(other: T): Boolean {
        return this == other
    }
}
