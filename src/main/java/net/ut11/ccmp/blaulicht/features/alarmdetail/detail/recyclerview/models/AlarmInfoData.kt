/*
 * Row model holding the alarm text, compared by data-class equality on it.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

data class AlarmInfoData(
    val alarmText: String,
) : AlarmDetailModel(), DiffAble {
    override val viewHolderId = DiffAble.ALARM_INFO_ID

}
