/*
 * Row model carrying its text as an Int, compared structurally for diffing.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

data class AlarmOrInfoDisabledData(
    val text: Int
) : AlarmDetailModel(), DiffAble {
    override val viewHolderId = DiffAble.ALARM_OR_INFO_DISABLED
}
