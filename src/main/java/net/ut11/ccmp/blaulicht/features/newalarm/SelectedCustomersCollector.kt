/*
 * Wraps each customer list in a UserSelection built by createFromCustomerData and emits it into
 * the view model's _userSelection.
 */
package net.ut11.ccmp.blaulicht.features.newalarm

import kotlinx.coroutines.flow.FlowCollector
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.UserSelection
import net.ut11.ccmp.blaulicht.models.CustomerData

class SelectedCustomersCollector(private val viewModel: CreateAlarmOrInfoViewModel) : FlowCollector<List<CustomerData>> {
    override suspend fun emit(value: List<CustomerData>) {
        // An empty list emits nothing, so _userSelection keeps its previous value.
        if (value.isNotEmpty()) {
            viewModel._userSelection.emit(
                UserSelection.createFromCustomerData(
                    value
                )
            )
        }
    }

}
