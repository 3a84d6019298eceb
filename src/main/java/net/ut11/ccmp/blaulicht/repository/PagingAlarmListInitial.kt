package net.ut11.ccmp.blaulicht.repository

import androidx.paging.PagingData

import kotlinx.coroutines.flow.FlowCollector

import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListItem

/**
 * Creates an empty [PagingData] instance as an initial step of the paging data stream.
 *
 * The created value is not emitted to the [FlowCollector].
 *
 * @receiver The [FlowCollector] of the paging data stream.
 */
internal suspend fun FlowCollector<PagingData<AlarmListItem>>.invoke() {
    // The value is discarded, so calling this sends nothing to the collector.
    PagingData.empty<AlarmListItem>()
}
