/*
 * Singleton row model; because it is an object, its content always equals itself.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

object ChatData : AlarmDetailModel(), DiffAble {
    override val viewHolderId: Int = DiffAble.OPEN_CHAT
}
