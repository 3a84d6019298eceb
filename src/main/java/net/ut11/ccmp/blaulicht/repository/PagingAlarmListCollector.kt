package net.ut11.ccmp.blaulicht.repository

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map

import java.util.Calendar

import kotlinx.coroutines.flow.FlowCollector

import net.ut11.ccmp.blaulicht.database.entity.AlarmEntity
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListItem
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser

/**
 * A [FlowCollector] that transforms a paginated stream of [AlarmEntity] objects
 * into a stream of [AlarmListItem]s, inserting section separators based on alarm dates.
 *
 * Items are grouped by time periods such as "Today", "Last Week", or "Older".
 *
 * @property collector The downstream collector that receives transformed paging data.
 * @property appUser The current user, passed to the item mapping.
 */
class PagingAlarmListCollector<T> (
    private val collector: FlowCollector<PagingData<AlarmListItem>>,
    private val appUser: AppUser
) : FlowCollector<T> {
    /**
     * Collects and transforms the input paging data.
     *
     * It maps each item to an [AlarmListItem] and inserts section separators using
     * [AlarmSectionSeparator] based on the alarm's start date (in UTC).
     *
     * @param value A [PagingData] stream containing [AlarmEntity] items.
     */
    override suspend fun emit(value: T) {
        // Only the PagingData type is checked at runtime. A wrong element type fails later, inside
        // the separator or map lambdas.
        val alarmPagingData = value as PagingData<AlarmEntity>

        // Both calendars are created per emission and overwritten by the separator before use.
        // currentTimeCalendar becomes its calendar for the earlier item, so the current time set
        // here is never read.
        val currentTimeCalendar = Calendar.getInstance()
        val alarmStartCalendar = Calendar.getInstance()

        val separator = AlarmSectionSeparator(alarmStartCalendar, currentTimeCalendar)
        // Separators are computed on the entities before map, because the date comparison needs
        // each entity's startDate.
        val updatedPagingData = alarmPagingData.insertSeparators { before: AlarmEntity?, after: AlarmEntity? ->
            separator(before, after)
        }.map {
            mapToAlarmListItem(it, appUser)
        }

        collector.emit(updatedPagingData)
    }
}
