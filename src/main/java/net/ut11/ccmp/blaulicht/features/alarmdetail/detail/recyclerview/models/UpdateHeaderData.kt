/*
 * Singleton header model; its == is identity, so contentEquals is true only when given this same
 * object.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

object UpdateHeaderData : AlarmDetailModel(), DiffAble {
    override val viewHolderId: Int = 3

    override val diffUtilId: Int
        get() = viewHolderId

    override fun <T> contentEquals(other: T): Boolean {
        return this == other
    }
}
