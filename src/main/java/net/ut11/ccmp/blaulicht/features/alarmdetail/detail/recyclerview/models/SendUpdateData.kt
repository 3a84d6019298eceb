/*
 * Detail row model wrapping one WebViewLink; every instance shares one diffUtilId, so only
 * data-class equality on the link tells two apart.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

import net.ut11.ccmp.blaulicht.models.WebViewLink

data class SendUpdateData(val sendUpdateLink: WebViewLink) : AlarmDetailModel(), DiffAble {
    override val viewHolderId: Int = 4

    override val diffUtilId: Int
        get() = viewHolderId

    override fun <T> contentEquals(other: T): Boolean {
        return this == other
    }
}
