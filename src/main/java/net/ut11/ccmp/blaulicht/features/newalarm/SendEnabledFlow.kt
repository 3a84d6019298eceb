/*
 * Cold flow that turns each upstream NewAlarm into a send-enabled Boolean, using
 * SendEnabledCollector on every collect.
 */
package net.ut11.ccmp.blaulicht.features.newalarm

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.ut11.ccmp.blaulicht.models.requests.NewAlarm

class SendEnabledFlow(
    private val upstream: Flow<NewAlarm>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SendEnabledCollector(collector))
    }
}
