/*
 * Callback that the function-panel holder invokes when its reset button is tapped.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

interface DisplayFunctionViewViewHolderActions {
    fun onResetClicked()
}
