/*
 * Compares alarm detail rows for list diffing through their DiffAble members.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

import androidx.recyclerview.widget.DiffUtil

class AlarmDetailDiffUtil : DiffUtil.ItemCallback<AlarmDetailModel>() {
    override fun areItemsTheSame(oldItem: AlarmDetailModel, newItem: AlarmDetailModel): Boolean {
        // Rows must implement DiffAble or the cast throws; an equal diffUtilId, by default the
        // view type, means the same row.
        return (oldItem as DiffAble).diffUtilId == (newItem as DiffAble).diffUtilId
    }

    override fun areContentsTheSame(oldItem: AlarmDetailModel, newItem: AlarmDetailModel): Boolean {
        return (oldItem as DiffAble).contentEquals(newItem as DiffAble)
    }

    override fun getChangePayload(oldItem: AlarmDetailModel, newItem: AlarmDetailModel): Any {
        return Any()
    }
}
