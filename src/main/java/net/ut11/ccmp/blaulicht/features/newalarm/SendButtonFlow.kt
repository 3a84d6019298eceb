/*
 * Cold flow that maps upstream selections to SendButton states by routing them through a
 * SendButtonCollector.
 */
package net.ut11.ccmp.blaulicht.features.newalarm

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.UserSelection

class SendButtonFlow(
    private val upstream: Flow<UserSelection?>
) : Flow<CreateAlarmOrInfoViewModel.SendButton> {
    override suspend fun collect(collector: FlowCollector<CreateAlarmOrInfoViewModel.SendButton>) {
        // Each collect call starts its own upstream collection.
        upstream.collect(SendButtonCollector(collector))
    }

}
