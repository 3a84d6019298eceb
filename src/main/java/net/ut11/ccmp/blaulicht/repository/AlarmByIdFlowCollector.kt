package net.ut11.ccmp.blaulicht.repository

import kotlinx.coroutines.flow.FlowCollector

import net.ut11.ccmp.blaulicht.database.entity.AlarmEntity
import net.ut11.ccmp.blaulicht.models.Alarm

/**
 * A generic [FlowCollector] implementation that transforms a Flow of [AlarmEntity] objects into a Flow of [Alarm].
 *
 * Null entities and entities without an [Alarm] are skipped.
 *
 * @param collector The downstream collector that should receive the transformed [Alarm] objects.
 */
class AlarmByIdFlowCollector<T> (
    private val collector: FlowCollector<Alarm>
) : FlowCollector<T> {
    /**
     * Receives an emitted value from the source Flow.
     *
     * If the incoming value is a non-null [AlarmEntity], the enclosed [Alarm] object is extracted
     * and forwarded to the downstream [collector].
     *
     * @param value The emitted item, expected to be an [AlarmEntity] or null.
     */
    override suspend fun emit(value: T) {
        (value as AlarmEntity?)?.alarm?.let {
            // The cast above throws ClassCastException for a non-null value that is not an
            // AlarmEntity. A null value, or an entity whose alarm is null, emits nothing.
            collector.emit(it)
        }
    }
}
