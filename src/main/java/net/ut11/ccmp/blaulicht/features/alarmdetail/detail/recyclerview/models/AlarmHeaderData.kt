/*
 * Header row model whose data-class equality, used by DiffAble.contentEquals, compares every field
 * including groups.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

data class AlarmHeaderData(
    val isInfo: Boolean = false,
    val title: String? = null,
    val date: String? = null,
    val status: String? = null,
    val groups: List<String>
) : AlarmDetailModel(), DiffAble {
    override val viewHolderId = DiffAble.ALARM_HEADER_ID
}
