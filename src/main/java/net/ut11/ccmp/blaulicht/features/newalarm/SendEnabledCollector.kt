package net.ut11.ccmp.blaulicht.features.newalarm

import kotlinx.coroutines.flow.FlowCollector
import net.ut11.ccmp.blaulicht.models.requests.NewAlarm

class SendEnabledCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<NewAlarm> {
    /*
    A Selection is valid if:
    - an alertType (alarm or info) is selected
    - either a text is set or a template is selected
    - a at least on group is selected
     */
    override suspend fun emit(value: NewAlarm) {
        // False is emitted too, one Boolean per request, so the button turns off once a rule
        // fails.
        val emitTrue = value.run {
            if (alarmType == null) return@run false
            // Whitespace-only text counts as set.
            if (infoText.isNullOrEmpty() && templateCodes.isEmpty()) return@run false
            if (groupCodes.isNullOrEmpty()) return@run false
            return@run true
        }
        this.collector.emit(emitTrue)
    }
}
