/*
 * Detail row model holding a participation status; equality of that status decides content
 * changes, since the diff id is constant.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

import net.ut11.ccmp.blaulicht.models.ParticipationStatus

data class ParticipationData(val participationStatus: ParticipationStatus) :
    AlarmDetailModel(), DiffAble {
    override val viewHolderId: Int = 9

    override val diffUtilId: Int
        get() = viewHolderId

    override fun <T> contentEquals(other: T): Boolean {
        return this == other
    }
}
