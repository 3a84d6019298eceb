package net.ut11.ccmp.blaulicht.features.settings.silenttime

import androidx.recyclerview.widget.DiffUtil

class SilentTimeDiffUtil : DiffUtil.ItemCallback<SilentTimeData>() {
    /**
     * Sections match by title, entries by their times (and days), so switching an entry on or off
     * keeps its row. Items of different kinds never match.
     */
    override fun areItemsTheSame(oldItem: SilentTimeData, newItem: SilentTimeData): Boolean {
        return when {
            oldItem is TimeSection && newItem is TimeSection -> oldItem.title == newItem.title
            oldItem is WeeklySection && newItem is WeeklySection -> oldItem.title == newItem.title
            oldItem is TimeSpan && newItem is TimeSpan -> oldItem.from == newItem.from && oldItem.to == newItem.to
            oldItem is WeeklyTime && newItem is WeeklyTime -> oldItem.days.contentEquals(newItem.days) && oldItem.from == newItem.from && oldItem.to == newItem.to
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: SilentTimeData, newItem: SilentTimeData): Boolean {
        return oldItem == newItem
    }
}
