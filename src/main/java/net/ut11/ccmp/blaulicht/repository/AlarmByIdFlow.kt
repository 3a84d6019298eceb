package net.ut11.ccmp.blaulicht.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import net.ut11.ccmp.blaulicht.database.entity.AlarmEntity
import net.ut11.ccmp.blaulicht.models.Alarm

/**
 * A custom [Flow] implementation that adapts a source Flow emitting [AlarmEntity] instances
 * into a Flow emitting [Alarm] domain objects.
 *
 * The actual flow collection is delegated to the underlying source flow.
 *
 * @property flow The source flow that emits [AlarmEntity] instances.
 */
class AlarmByIdFlow(
    private val flow: Flow<AlarmEntity?>
) : Flow<Alarm> {
    /**
     * Collects the transformed alarm stream from the underlying source flow.
     *
     * Each non-null [AlarmEntity] received is mapped to its corresponding [Alarm] object before being
     * emitted downstream.
     *
     * @param collector The downstream collector that receives the mapped [Alarm] items.
     */
    override suspend fun collect(collector: FlowCollector<Alarm>) {
        // A fresh collector wraps each downstream collector. Null entities from the source are
        // dropped, so downstream receives no value at all rather than a null.
        flow.collect(AlarmByIdFlowCollector(collector))
    }
}
