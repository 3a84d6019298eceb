package net.ut11.ccmp.blaulicht.repository

import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import net.ut11.ccmp.blaulicht.database.entity.AlarmEntity
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListItem
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser

/**
 * A [Flow] implementation that transforms a flow of [PagingData] containing [AlarmEntity]s
 * into a flow of [PagingData] containing [AlarmListItem]s.
 *
 * The transformation is handled by the [PagingAlarmListCollector], which maps the alarm data
 * using the [AppUser] and inserts separators that group alarms by time-based sections
 * (e.g., "Today", "Last Week", "Older").
 *
 * @property flow The source flow that emits [PagingData] of [AlarmEntity].
 * @property appUser The current user passed to the item mapping.
 */
class PagingAlarmListFlow(
    private val flow: Flow<PagingData<AlarmEntity>>,
    private val appUser: AppUser
) : Flow<PagingData<AlarmListItem>> {
    /**
     * Collects the transformed alarm paging data.
     *
     * Each [AlarmEntity] is converted to an [AlarmListItem] and grouped into sections.
     *
     * @param collector The downstream collector that receives transformed paging data.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<AlarmListItem>>) {
        // Each collect builds its own collector, so concurrent collections never share calendars.
        // Every PagingData from the source is transformed and re-emitted in the same order.
        flow.collect(
            PagingAlarmListCollector(
                collector,
                appUser
            )
        )
    }
}
