package net.ut11.ccmp.blaulicht.features.alarmlist

/**
 * A row of the alarm list: an alarm (AlarmListModel) or a date heading (DateSection). Sealed, so
 * the adapter's when over the kinds is exhaustive.
 */
sealed class AlarmListItem
