/*
 * Row model for a single AlarmUpdate.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

import net.ut11.ccmp.blaulicht.models.AlarmUpdate

data class UpdateItemData(val alarmUpdate: AlarmUpdate) : AlarmDetailModel(), DiffAble {
    override val viewHolderId: Int = 5

    /**
     * Taken from the data-class hashCode of alarmUpdate, so an edited update usually yields a new
     * id.
     */
    override val diffUtilId: Int
        get() = hashCode()

    override fun <T> contentEquals(other: T): Boolean {
        return this == other
    }
}
