/*
 * Maps each UserSelection to a SendButton state by its isAlarm flag and emits that state to the
 * wrapped downstream collector.
 */
package net.ut11.ccmp.blaulicht.features.newalarm

import kotlinx.coroutines.flow.FlowCollector
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.SendButton
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.UserSelection

class SendButtonCollector(
    private val collector: FlowCollector<CreateAlarmOrInfoViewModel.SendButton>
) : FlowCollector<UserSelection?> {
    /*
    ALARM -> isAlarm == true
    INFO -> isAlarm == false
    NOT_SET -> isAlarm == null
     */
    override suspend fun emit(value: UserSelection?) {
        this.collector.emit(
            when (value?.isAlarm) {
                false -> SendButton.INFO
                true -> SendButton.ALARM
                null -> SendButton.NOT_SET
            }
        )
    }

}
