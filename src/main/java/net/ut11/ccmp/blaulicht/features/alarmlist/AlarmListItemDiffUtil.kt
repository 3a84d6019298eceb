/*
 * Tells the paging adapter which items are the same entry and whether their content changed. Alarm
 * rows match by alarm id and section headers by title, and items of different kinds never match.
 * Contents are compared with data class equality. For a changed alarm row it returns a payload of
 * changed field groups, which the adapter uses for a partial rebind.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist

import androidx.recyclerview.widget.DiffUtil

class AlarmListItemDiffUtil : DiffUtil.ItemCallback<AlarmListItem>() {
    override fun areItemsTheSame(oldItem: AlarmListItem, newItem: AlarmListItem): Boolean {
        if (oldItem is AlarmListModel && newItem is AlarmListModel) {
            return oldItem.alarmId == newItem.alarmId
        } else if (oldItem is DateSection && newItem is DateSection) {
            return oldItem.sectionTitle == newItem.sectionTitle
        } else {
            return false
        }
    }

    override fun areContentsTheSame(oldItem: AlarmListItem, newItem: AlarmListItem): Boolean {
        if (oldItem is AlarmListModel && newItem is AlarmListModel) {
            return oldItem == newItem
        } else if (oldItem is DateSection && newItem is DateSection) {
            return oldItem == newItem
        } else {
            return false
        }

    }

    override fun getChangePayload(oldItem: AlarmListItem, newItem: AlarmListItem): Any? {
        if (oldItem !is AlarmListModel || newItem !is AlarmListModel) {
            // Date sections get no payload, so a changed header is always bound in full.
            return null
        }
        // The payload compares old and new fields, and the adapter applies it using values from
        // the new item.
        return oldItem.createPayload(newItem)
    }
}
