/*
 * Rebuilds the view model's _toBeSend NewAlarm request from each user selection on the
 * create-alarm screen. A null selection resets the request to one wrapping an empty Alarm.
 * Otherwise a fresh NewAlarm is filled from the selection and from the view model's current
 * customer, group and template choices.
 */
package net.ut11.ccmp.blaulicht.features.newalarm

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.UserSelection
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.AlarmCoordinates
import net.ut11.ccmp.blaulicht.models.requests.NewAlarm

class AlarmToBeSentCollector(
    private val viewModel: CreateAlarmOrInfoViewModel
) : FlowCollector<UserSelection?> {
    override suspend fun emit(value: UserSelection?) {
        viewModel._toBeSend.update {
            if (value == null) {
                NewAlarm(Alarm())
            } else {
                NewAlarm().apply {
                    customerNumber = viewModel.getSelectedCustomer()?.customerNumber
                    // Only selected groups are kept, cut to the text before the first comma, so
                    // "12,Station North" becomes "12".
                    groupCodes = viewModel.getAllGroupsWithSelection()
                        .mapNotNull { (groupName, isSelected) ->
                            if (isSelected) groupName.split(",").firstOrNull() else null
                        }
                    // Templates are filtered the same way but cut at the first " - ", so "T3 -
                    // Flood" yields "T3".
                    templateCodes = viewModel.getAllTemplatesWithSelection()
                        .mapNotNull { (templateName, isSelected) ->
                            if (isSelected) templateName.split(" - ").firstOrNull() else null
                        }
                    // A null isAlarm leaves alarmType null, which SendEnabledCollector treats as
                    // not sendable.
                    alarmType = if (value.isAlarm == null) null else if (value.isAlarm) "alarm" else "info"
                    // Coordinates are only set when an address was chosen.
                    value.address?.let {
                        alarmCoordinates = AlarmCoordinates().apply {
                            latitude = it.latitude
                            longitude = it.longitude
                        }
                    }
                    isNeedsAcknowledgement = value.needsAcknowledgement
                    infoText = value.text
                    duration = value.duration
                }
            }
        }
    }
}
